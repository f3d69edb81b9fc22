/*
 * Shows an allergy notice whose links lose their underline and are handled by a shared link
 * movement method. onCreate binds the views, sets the header, then replaces each URLSpan with
 * URLSpanNoUnderline over the same range. The movement method maps a lifted touch to a character
 * offset and turns an http, tel or mailto link into a browse, call or email intent. onBack leaves
 * for PlaceOrderActivity.
 */
package uk.co.solbevo.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.solbevo.R;
import uk.co.solbevo.utils.URLSpanNoUnderline;

public class AllergyWarningActivity extends HeaderFooterActivity {

  @Nullable
  @BindView(R.id.tvSetHead)
  TextView settingHeader;

  @Nullable
  @BindView(R.id.headView)
  View headView;

  @Nullable
  @BindView(R.id.allergyDesc)
  TextView allergyDesc;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.allergy_warning);
    ButterKnife.bind(this);
    settingHeader.setText("ALLERGY WARNING");
    headView.setVisibility(View.INVISIBLE);
    // Setting a movement method makes the TextView keep its text as a Spannable, which the cast
    // below relies on.
    allergyDesc.setMovementMethod(CustomLinkMovementMethod.getInstance(this));
    if (allergyDesc != null) {
      removeUnderlines((Spannable) allergyDesc.getText());

    }
  }

  public void btnCreateView_clicked(View view) {
  }

  /**
   * Finishes this screen and opens PlaceOrderActivity in its place.
   */
  public void onBack(View view) {
    finish();
    startActivity(new Intent(AllergyWarningActivity.this, PlaceOrderActivity.class));
  }

  /**
   * getSpans returns an array, so spans can be removed while looping over it. Each link keeps its
   * URL and range and is set again with flags 0.
   */
  public static void removeUnderlines(Spannable spannable) {
    for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
      int start = spannable.getSpanStart(span);
      int end = spannable.getSpanEnd(span);
      spannable.removeSpan(span);
      span = new URLSpanNoUnderline(span.getURL());
      spannable.setSpan(span, start, end, 0);
    }
  }

  /**
   * On a lifted touch, the point is shifted by padding and scroll into text coordinates, then
   * mapped to a line and a character offset. The first URLSpan at that offset decides the action.
   */
  public static class CustomLinkMovementMethod extends LinkMovementMethod {

    /**
     * There is one shared instance. Only the application context is held statically; links open
     * from the context of the touched view.
     */
    private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();

    private static Context movementContext;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        Context movementContext = widget.getContext();
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
        // Any link hit consumes the touch, even one whose scheme starts nothing; misses and other
        // events go to LinkMovementMethod.
        if (link.length != 0) {
          String url = link[0].getURL();

          // The "http" prefix also matches https URLs.
          if (url.startsWith("http")) {
            Log.d("Link", url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            movementContext.startActivity(i);
          } else if (url.startsWith("tel")) {
            Log.d("Link", url);
            try {
              Intent callIntent = new Intent(Intent.ACTION_CALL);
              callIntent.setData(Uri.parse("tel:020 0000 0000 00"));

              if (ContextCompat.checkSelfPermission(movementContext,
                  android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                movementContext.startActivity(callIntent);
              }
            } catch (ActivityNotFoundException e) {
              Toast.makeText(movementContext, "Error in your phone call" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
          } else if (url.startsWith("mailto")) {
            Log.d("Link", url);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "mail@restaurant.example" });
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");

            try {
              movementContext.startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
              Toast.makeText(movementContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
          }
          return true;
        }
      }
      return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Each call overwrites the static context with the caller's application context and returns
     * the same shared instance.
     */
    public static MovementMethod getInstance(Context mContext) {
      movementContext = mContext.getApplicationContext();
      return linkMovementMethod;
    }
  }
}
