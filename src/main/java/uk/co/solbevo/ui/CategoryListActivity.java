package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.MDProductCategory;
import uk.co.solbevo.entities.MDProductCategoryHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The menu's categories by name (GET_CATEGORY_BY_RESTAURENT_ID, read as its ProductCategoryList
 * through MDProductCategoryHolder), opened by About us' Order food. A category opens its
 * sub-categories, or its products when it has none, in ProductSubCatListActivity.
 */
public class CategoryListActivity extends HeaderFooterActivity implements IVolleyRespose, AdapterView.OnItemClickListener {

    @Nullable @BindView(R.id.list) ListView listView;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.tvNoRecordFound) TextView tvNoRecordFound;

    ArrayList<MDProductCategory> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.bind(this);
        menuSelected();
        settingHeader.setText("MENU");
        listView.setOnItemClickListener(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            ((App) getApplication()).getOthenticationToken();
        }
        String url = prepareWebserviceRequestHtml(Constant.GET_CATEGORY_BY_RESTAURENT_ID, new String[]{"pageindex", "pagesize", "resturentid"},
                new String[]{AppConstant.LIST_PAGE_INDEX, AppConstant.LIST_PAGE_SIZE, new MyNetDatabase(this).getAllRestInfo().getResturantID()});
        callVolley(this, "GET", Constant.GET_CATEGORY_BY_RESTAURENT_ID, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        categories = new Gson().fromJson(response, MDProductCategoryHolder.class).MDProductCategoryList;
        ArrayList<String> names = new ArrayList<>();
        for (MDProductCategory category : categories) {
            names.add(category.Name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        tvNoRecordFound.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
        tvNoRecordFound.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MDProductCategory category = categories.get(position);
        Intent intent = new Intent(this, ProductSubCatListActivity.class);
        intent.putExtra("mdProductCategoryId", category.MDProductCategoryID);
        intent.putExtra("CategoryName", category.Name);
        intent.putExtra("productID", String.valueOf(category.MDProductCategoryID));
        startActivity(intent);
    }
}
