/*
 * Shows a MapView whose lifecycle is forwarded from the activity's own callbacks, plus a button.
 * The button builds a directions URL from GPSTracker's position to the restaurant row read from
 * MyNetDatabase and hands it to a viewer with ACTION_VIEW. onResume reloads that row and refreshes
 * the basket footer, so the button uses the row read on the latest resume.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.pixplicity.easyprefs.library.Prefs;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.GPSTracker;

/**
 * "Find us": the map area, and a button that opens the directions from the user's position
 * (GPSTracker) to the stored restaurant's Lat/Long in the maps app, which draws the route.
 */
public class GMAPLineDrawActivity extends HeaderFooterActivity {

    /**
     * May be null when the layout lacks the view, which is why every mapView call below is
     * guarded.
     */
    @Nullable @BindView(R.id.mapNearbyLine) MapView mapView;
    @Nullable @BindView(R.id.btnGetDirection) Button btnGetDirection;

    TextView settingHeader;
    GPSTracker gpsTracker;
    MyNetDatabase localDb;
    App comObserver;
    RestaurantInfo restaurantInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap_line_draw);
        ButterKnife.bind(this);
        if (mapView != null) {
            // MapView has to receive the saved state here, before the lifecycle calls forwarded
            // below.
            mapView.onCreate(savedInstanceState);
        }
        infoSelected();
        settingHeader = (TextView) findViewById(R.id.tvSetHead);
        settingHeader.setText("FIND US");
        gpsTracker = new GPSTracker(this);
        btnGetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time: restaurantInfo is set in onResume, which runs before the
                // button can be pressed, and the position is whatever GPSTracker returns at that
                // moment.
                Uri directions = Uri.parse("http://maps.google.com/maps?saddr=" + gpsTracker.getLatitude() + ","
                        + gpsTracker.getLongitude() + "&daddr=" + restaurantInfo.getLat() + "," + restaurantInfo.getLong());
                startActivity(new Intent(Intent.ACTION_VIEW, directions));
            }
        });

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Reloaded on every resume, so the directions and the footer follow changes made on other
        // screens.
        restaurantInfo = localDb.getAllRestInfo();
        BasketFooter.show(this, localDb, restaurantInfo, comObserver);
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause and destroyed before its own destroy;
        // low memory and state saving are passed on after super.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
