/*
 * Lets the user crop the bitmap picked on the selection screen. onCreate loads
 * SelectActivity.selectedBitmap into a CropImageView and wires every button to one shared
 * listener. The ratio buttons only change the crop mode, and the rotate button replaces the view's
 * bitmap with a turned copy. Done writes the crop into the static croppedImage, then opens
 * SelectedImageActivity and finishes. Back returns to the existing selection screen rather than
 * stacking a new one.
 */
package com.jalnotor.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.startapp.android.publish.StartAppSDK;

public class Cropping extends Activity {
    private CropImageView cropView;
   /**
    * Static so the result outlives this activity, which finishes right after Done; it holds the
    * last crop until the next Done overwrites it.
    */
   public static Bitmap croppedImage;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
      setContentView(R.layout.croping_functionality);
      cropView = (CropImageView)findViewById(R.id.cropImageView);

      // Initialize buttons.
      findViewById(R.id.buttonDone).setOnClickListener(buttonClickListener);
      findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
      findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
      findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
      findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
      findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
      findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
      findViewById(R.id.buttonFree).setOnClickListener(buttonClickListener);
    
      findViewById(R.id.buttonRotateImage).setOnClickListener(buttonClickListener);
      findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);
      findViewById(R.id.buttonCircle).setOnClickListener(buttonClickListener);

      // Reads the static field when the screen is created, so SelectActivity must have set it
      // before this activity starts.
      cropView.setImageBitmap(SelectActivity.selectedBitmap);
   }

   /**
    * One listener serves all the buttons and picks the action by view id; an id with no case does
    * nothing.
    */
   private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         switch(v.getId()) {
         case R.id.buttonDone:
             // Assigned before startActivity, because the next screen opens at once and this one
             // is finished straight after.
             croppedImage = cropView.getCroppedBitmap();
            startActivity(new Intent(Cropping.this, SelectedImageActivity.class));
            finish();
            break;
         case R.id.buttonCircle:
            cropView.setCropMode(CropImageView.CropMode.CIRCLE);
            break;
         case R.id.buttonFitImage:
            cropView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
            break;
         case R.id.button1_1:
            cropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
            break;
         case R.id.button3_4:
            cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            break;
         case R.id.button4_3:
            cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            break;
         case R.id.button9_16:
            cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            break;
         case R.id.button16_9:
            cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            break;
         case R.id.buttonCustom:
            // Custom ratio of 7:5.
            cropView.setCustomRatio(7, 5);
            break;
         case R.id.buttonFree:
            cropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
            break;
         case R.id.buttonRotateImage: {
            // Rotate the current image by 90 degrees.
            Bitmap bitmap = cropView.getBitmap();
            if (bitmap != null) {
               Matrix matrix = new Matrix();
               matrix.postRotate(CropImageView.RotateDegrees.ROTATE_90D.value);
               // The turned copy is built from the whole bitmap, so for a quarter turn width and
               // height swap: a 400×300 image comes back 300×400.
               cropView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                     bitmap.getHeight(), matrix, true));
            }
            break;
         }
         }
      }
   };

   @Override
public void onBackPressed() {
super.onBackPressed();
// super finishes this screen. The flags then reuse a SelectActivity already in the stack and clear
// anything above it, instead of creating a second copy.
startActivity(new Intent(getApplicationContext(),
SelectActivity.class).addFlags(
Intent.FLAG_ACTIVITY_CLEAR_TOP)
.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
}
}
