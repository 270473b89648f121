/*
 * A chat message as Gson maps it; is_parent true marks one sent by the parent, false one from the
 * centre.
 */
package com.raltazo.kids.msgs;

import com.google.gson.annotations.SerializedName;
import com.raltazo.kids.common.Bean;

public class MsgBean implements Bean {
    @SerializedName("is_parent")
    public boolean is_parent;
    @SerializedName("message_body")
    public String message_body;
    @SerializedName("msgdatetime")
    public String msgdatetime;
    public String type;


}
