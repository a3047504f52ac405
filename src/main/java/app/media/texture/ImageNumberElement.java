/*
 * Shows an integer as a row of digit images. parseImage takes a src such as "num.png", loads the
 * digit bitmaps from paths derived from it, and binds the "number" expression to an AnimatedValue
 * whose changes come back through onValueChanged. Each change resizes the element to the digits'
 * summed width by their tallest height. draw lays the same digits out left to right, through an
 * alpha paint once one exists.
 */
package app.media.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import app.callback3.BitmapSource;
import app.ui.expression.AnimatedValue;

public class ImageNumberElement extends BaseView {
   public String baseName;
   public String extension;
   public AnimatedValue numberValue;
   public Paint paint = null;
   /**
    * Indexed by digit value; slot k holds the image loaded from <baseName>_k<extension>.
    */
   public BitmapSource[] digits = new BitmapSource[10];

   public ImageNumberElement(AnimationConfig ctx) {
      super(ctx);
   }

   /**
    * The value is truncated to int before formatting, so 42.9 gives "42"; a minus sign is skipped
    * by the digit check, so -7 measures as the single digit 7.
    */
   public final void measureDigits() {
      try {
         String str = (int) this.numberValue.getValue() + "";
         int w = 0;
         int h = 0;

         for(int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
               continue;
            }
            BitmapSource bs = this.digits[c - 48];
            w += bs.getWidth();
            if (h < bs.getHeight()) {
               h = bs.getHeight();
            }
         }

         this.setSize(w, h);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onValueChanged(String name, float value) {
      // Only the "number" channel triggers a re-measure; every other name goes to the BaseView
      // handling.
      if (name.equals("number")) {
         this.measureDigits();
      } else {
         super.onValueChanged(name, value);
      }

   }

   @Override
   public void draw(Canvas canvas) {
      try {
         String str = (int) this.numberValue.getValue() + "";
         // Digits sit at y 0 and each one advances x by its own bitmap width, matching the width
         // summed in measureDigits; a digit whose bitmap is null is neither drawn nor stepped
         // past.
         int xStart = 0;

         for(int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
               continue;
            }
            BitmapSource bs = this.digits[c - 48];
            Bitmap bitmap = bs.getBitmap();
            if (bitmap != null) {
               canvas.drawBitmap(bitmap, (float)xStart, 0.0F, this.paint);
               xStart += bitmap.getWidth();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public boolean parseImage(XmlPullParser parser, String tag) {
      this.parseAttributes(parser);

      try {
         String src = parser.getAttributeValue(null, "src");
         // Splits at the last dot (char 46), so "img/num.png" yields baseName "img/num" and
         // extension ".png", giving digit paths like "img/num_3.png".
         int dot = src.lastIndexOf(46);
         int digitCount = 0;
         this.baseName = src.substring(0, dot);
         this.extension = src.substring(dot);
         String number = parser.getAttributeValue(null, "number");
         this.numberValue = new AnimatedValue(this.context, "number", number, 0.0F, null, false);

         // Loads <base>_0<ext> .. <base>_9<ext>, stopping at the first failure
         while(digitCount < 10) {
            try {
               String path = this.baseName + "_" + digitCount + this.extension;
               this.digits[digitCount] = this.context.loadBitmap(path, this, 3);
               ++digitCount;
            } catch (Exception e) {
               break;
            }
         }

         // The listener is attached only after the digit images are loaded, so changes reported
         // through it measure against the loaded digits.
         this.numberValue.setListener(this);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // loadFromXml runs even when the src handling above threw.
      return this.loadFromXml(parser, tag);
   }

   @Override
   public boolean onSetAlpha(int alpha) {
      // On API 19 and lower it returns false, so the framework applies the alpha itself and no
      // paint is created.
      if (Build.VERSION.SDK_INT <= 19) {
         return false;
      } else {
         if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
         }

         // Clamped to 0..255, so 300 becomes 255 and -5 becomes 0; the paint is created once and
         // reused by draw.
         if (alpha < 0) {
            alpha = 0;
         }

         if (alpha > 255) {
            alpha = 255;
         }

         this.paint.setAlpha(alpha);
         return true;
      }
   }
}
