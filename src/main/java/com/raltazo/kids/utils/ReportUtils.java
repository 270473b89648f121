/*
 * Maps a report field to the ordered list of drawable resource ids shown for it: three state
 * images followed by a shared not-available image.
 */
package com.raltazo.kids.utils;

import com.raltazo.kids.R;

import java.util.ArrayList;

public class ReportUtils
{
  public static enum REPORT_FIELDS{MOOD,FOOD,WATER,MILK};

  public static ArrayList<Integer> getDrawableList(REPORT_FIELDS fieldRequested)
  {
    ArrayList<Integer> drawableList = new ArrayList<Integer>();

    // The three images do not run in the same direction for every field: FOOD goes empty to full
    // and MOOD sad to happy, while WATER and MILK go full to empty.
    switch(fieldRequested)
    {
      case FOOD:
          drawableList.add(R.drawable.emptystomach);
          drawableList.add(R.drawable.halffullstomach);
          drawableList.add(R.drawable.fullstomach);
          break;
      case WATER:
          drawableList.add(R.drawable.water_full);
          drawableList.add(R.drawable.water_half);
          drawableList.add(R.drawable.water_empty);
          break;
      case MILK:
          drawableList.add(R.drawable.milk_full);
          drawableList.add(R.drawable.milk_half);
          drawableList.add(R.drawable.milk_empty);
          break;
      case MOOD:
          drawableList.add(R.drawable.sadface);
          drawableList.add(R.drawable.neutralface);
          drawableList.add(R.drawable.happyface);
          break;
    }

    drawableList.add(R.drawable.na);

    return drawableList;
  }


}
