/*
 * Static string helpers for defaulting blank values, integer checks and regex validation against
 * patterns held in ConstantStrings; blank means empty after trim, and every method but
 * isNullorEmpty and validUrl throws on a null argument.
 */
package com.raltazo.kids.utils;

import com.raltazo.kids.common.ConstantStrings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{
    private StringUtils() {}

    /**
     * Blank tests use trim but the result keeps the original spacing: ("a","b") with separator ",
     * " gives "a, b", (" ","b") gives "b", two blanks give defaultStr, and ("a"," ") falls through
     * both branches and returns "a".
     */
    public static String getCompoundString(String string1, String string2, String defaultStr, String seperator)
    {
      
        if (!string1.trim().equals("")&&!string2.trim().equals(""))
        {
         string1 += seperator + string2;
        }
        else if (string1.trim().equals(""))
                {
                    if (!string2.trim().equals(""))
                    {
                        string1=string2;
                    }
                    else
                    {
                        string1=defaultStr;
                    }
                }

        return string1;
    }

    public static String getSingleString (String string1, String defaultStr)
    {
        if(!string1.trim().equals(""))
        {
            return string1;
        }

        return defaultStr;

    }

    public static boolean isNumeric(String value)
    {
        boolean returnValue = false;

        // Integer.valueOf only accepts whole numbers in int range, so "-7" is true while "1.5" and
        // "3000000000" are false.
        if (!value.trim().equals(""))
        {
            try
            {
                Integer.valueOf(value.trim());
                returnValue = true;
            }
            catch (Exception exception)
            {
                returnValue = false;
            }
        }

        return returnValue;
    }

    public static boolean validPhone(String phoneNbr)
    {
        return phoneNbr.trim().matches(ConstantStrings.REGEX_PHONE);
    }

    public static boolean validZipCode(String zip)
    {
        return zip.trim().matches(ConstantStrings.REGEX_ZIP);
    }

    public static boolean validEmail(String email)
    {
        return email.trim().matches(ConstantStrings.REGEX_EMAIL);
    }

    public static boolean isNullorEmpty(String theString)
    {
        return theString == null || theString.trim().equals("");
    }
    
      public static boolean validUrl(String url)
      {
          boolean retVal = false;
          
          // The pattern is compiled on every call; a null url or a pattern error ends in the catch
          // and yields false.
          try
          {
              Pattern patt = Pattern.compile(ConstantStrings.REGEX_URL);
              Matcher matcher = patt.matcher(url);
              retVal = matcher.matches();
          }
          catch(RuntimeException ex)
          {
            //Eat it  
          }
          
          return retVal;
      }
}
