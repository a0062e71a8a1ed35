/*
 * Requests the coupon list once in initView. When the response keyed "coupon_list" arrives, it is
 * parsed and shown in the list, and tapping a row opens that coupon's jump_url in WebActivity for
 * a result.
 */
package com.melvolor.project.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.platform.widget.WebHelper;
import com.melvolor.project.adapter.CouponAdapter;
import com.melvolor.project.bean.CouponListBean;
import com.melvolor.project.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * My coupons; a row opens its page.
 */
public class CoupponActivity extends BaseActivity {

    private static final int REQUEST_CODE_WEB = 1;

    private ListView listView;
    private ArrayList<CouponListBean> coupons;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupon);
        actionBar.setTitle("我的优惠券");
        actionBar.setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.coupon_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes coupons directly, because the adapter is built from
                // that same list.
                WebHelper.toWebActivity(CoupponActivity.this, coupons.get(position).jump_url, REQUEST_CODE_WEB);
            }
        });
        // The key must match the one onRequstSuccess checks for.
        httpPost("coupon_list", Constants.URL_COUPON_LIST_COUNT, new HashMap<String, String>());
    }

    @Override
    public void onRequstSuccess(String key, String result) {
        if ("coupon_list".equals(key)) {
            // parseArray gives an ArrayList, or null for no data (the adapter shows that as empty).
            coupons = (ArrayList<CouponListBean>) JSON.parseArray(result, CouponListBean.class);
            // Each response sets a new adapter rather than updating the old one.
            listView.setAdapter(new CouponAdapter(this, coupons));
        }
    }
}
