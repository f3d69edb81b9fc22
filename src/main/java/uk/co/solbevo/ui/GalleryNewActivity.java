/*
 * Loads the gallery list once, in onCreate, through callVolley. The tagged reply rebuilds
 * imageItems from each image's Path and gives the horizontal list a new HorizontalGalleryAdapter.
 * The arrow handlers scroll that list, and onResume only refreshes the basket footer from
 * MyNetDatabase. Replies arrive through IVolleyRespose, and methodName tells the calls apart.
 */
package uk.co.solbevo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.HorizontalGalleryAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.GalleryImageHolder;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.HorizontalListView;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The restaurant's photo gallery (CommonURL.GalleryImage) in a horizontal list; the left and right
 * arrows scroll it back or on by a page.
 */
public class GalleryNewActivity extends HeaderFooterActivity implements IVolleyRespose {

    /** Request tag of the gallery call. */
    static final String GALLERY_IMAGE = "GalleryImage";

    @Nullable @BindView(R.id.let_arrow) ImageView let_arrow;
    @Nullable @BindView(R.id.rigt_arrow) ImageView rigt_arrow;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.hlvCustomList) HorizontalListView mHlvCustomList;

    /**
     * Handed to the adapter. It is cleared before each refill, so a second reply does not append
     * duplicates.
     */
    ArrayList<GalleryImageitem> imageItems = new ArrayList<>();
    MyNetDatabase localDb;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_new);
        ButterKnife.bind(this);
        infoSelected();
        settingHeader.setText("GALLERY");

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
        // The "1" filled into the GalleryImage template is fixed. The request runs once per
        // creation, not on each resume.
        String url = String.format(CommonURL.getInstance().GalleryImage, "1");
        callVolley(this, "GET", GALLERY_IMAGE, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        // Replies for other tags are ignored.
        if (methodName.equals(GALLERY_IMAGE)) {
            try {
                GalleryImageHolder data = new Gson().fromJson(response, GalleryImageHolder.class);
                imageItems.clear();
                for (GalleryImageHolder.GalleryImage image : data.MDProductCategoryList) {
                    imageItems.add(new GalleryImageitem(null, image.Path));
                }
                mHlvCustomList.setAdapter(new HorizontalGalleryAdapter(this, imageItems));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
        // A failure only shows a toast; the list keeps whatever it already showed.
        Toast.makeText(this, "Unable to load gallery images", Toast.LENGTH_SHORT).show();
    }

    public void OnLeftArrow(View v) {
        // FOCUS_LEFT scrolls back and FOCUS_RIGHT, below, scrolls on.
        mHlvCustomList.pageScroll(View.FOCUS_LEFT);
    }

    public void OnRightArrow(View v) {
        mHlvCustomList.pageScroll(View.FOCUS_RIGHT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The footer is refreshed on every resume from the stored restaurant row.
        BasketFooter.show(this, localDb, localDb.getAllRestInfo(), comObserver);
    }
}
