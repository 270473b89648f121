/*
 * Offers two exits: one button reopens the login screen and the other opens the main screen, each
 * finishing this screen so that Back does not return here. It also shows a bundled demo picture
 * with rounded corners.
 */
package com.raltazo.kids.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raltazo.kids.CustomActivity;
import com.raltazo.kids.R;
import com.raltazo.kids.main.MainActivity;
import com.raltazo.kids.utils.GeneralUtils;

public class ChildConfirmActivity extends CustomActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomTitle(R.string.title_activity_disclaimer);

        findViewById(R.id.btnaddanother).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent loginActivity = new Intent(ChildConfirmActivity.this,
                        LoginActivity.class);
                ChildConfirmActivity.this.startActivity(loginActivity);
                ChildConfirmActivity.this.finish();
            }
        });

        findViewById(R.id.btndone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newActivity = new Intent(ChildConfirmActivity.this,
                        MainActivity.class);
                ChildConfirmActivity.this.startActivity(newActivity);
                ChildConfirmActivity.this.finish();
            }
        });



        // The picture is always the bundled demo drawable, decoded from resources and passed
        // through the rounding helper with 60 as its second argument before display.
        Bitmap tempBMP = BitmapFactory.decodeResource(getResources(), R.drawable.demoimg);
        ImageView imageview = (ImageView) findViewById(R.id.img_child);
        imageview.setImageBitmap(GeneralUtils.getRoundedCornerBitmap(tempBMP, 60));

    }

    /**
     * onCreate looks up views right after super.onCreate, so this layout needs to be in place by
     * then.
     */
    @Override
    public void setContentView() {

        setContentView(R.layout.childconfirm_activity);

    }


}
