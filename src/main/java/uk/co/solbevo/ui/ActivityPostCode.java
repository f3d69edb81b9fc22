package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Address finder: the addresses at the postcode typed (POST_CODE_INFO), one PostCodeItem each;
 * tapping one saves it as a delivery location of the signed-in user (MODIFY_USER_LOCATION, add)
 * and opens the saved locations.
 */
public class ActivityPostCode extends HeaderFooterActivity implements IVolleyRespose, AdapterView.OnItemClickListener {

    @Nullable @BindView(R.id.PostcodeList) ListView PostcodeList;
    @Nullable @BindView(R.id.postcode) TextView tv;

    ArrayList<PostCodeItem> addresses = new ArrayList<>();
    String postcode, lat, lng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_code);
        ButterKnife.bind(this);
        settingsSelected();
        PostcodeList.setOnItemClickListener(this);
    }

    public void onFindAddress(View view) {
        String typed = tv.getText().toString().trim();
        if (typed.isEmpty()) {
            tv.setError("Please enter a valid postcode");
            return;
        }
        String url = prepareWebserviceRequestHtml(Constant.POST_CODE_INFO, new String[]{"postcode"}, new String[]{typed});
        callVolley(this, "GET", Constant.POST_CODE_INFO, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        try {
            JSONObject object = new JSONObject(response);
            if (methodName.equals(Constant.POST_CODE_INFO)) {
                if (!object.getBoolean("is_success")) {
                    Toast.makeText(this, "Postcode not found, please enter the correct postcode or address in manually", Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                postcode = data.getString("postcode");
                lat = data.getString("lat");
                lng = data.getString("Long");
                JSONArray found = data.getJSONArray("addresses");
                addresses.clear();
                for (int i = 0; i < found.length(); i++) {
                    addresses.add(new PostCodeItem(found.getString(i)));
                }
                PostcodeList.setAdapter(new ArrayAdapter<PostCodeItem>(this, android.R.layout.simple_list_item_1, addresses) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView row = (TextView) super.getView(position, convertView, parent);
                        // The address's parts without the empty ones.
                        row.setText(getItem(position).getPostcode().replaceAll(",\\s*(?=,)", "").replaceAll("[,\\s]+$", ""));
                        return row;
                    }
                });
            } else if (object.getBoolean("is_success")) {
                Toast.makeText(this, "Location add successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, ManageLocationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } else {
                Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (userLoginID == 0) {
            Toast.makeText(this, "Please create an account or sign in to MANAGE LOCATIONS", Toast.LENGTH_LONG).show();
            return;
        }
        String url = prepareWebserviceRequestHtml(Constant.MODIFY_USER_LOCATION,
                new String[]{"actiontype", "userloginid", "locationid", "postcode", "address", "lat", Constant.LONGITUDE},
                new String[]{"2", String.valueOf(userLoginID), "0", postcode, addresses.get(position).getPostcode(), lat, lng});
        callVolley(this, "GET", Constant.MODIFY_USER_LOCATION, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }
}
