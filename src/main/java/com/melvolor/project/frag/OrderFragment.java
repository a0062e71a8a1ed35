/*
 * Shows order pages in a tabbed pager filtered by an order type the user picks from a pop-up grid.
 * onCreate restores the chosen type from saved state or defaults to id 0 named "全部", and seeds the
 * type list with it; onCreateView then binds views and builds the pager adapter with that id. The
 * type list is requested under the key "type" when the view is created and when the network
 * returns, and a non-empty response replaces the list. Picking a grid entry updates currentType,
 * the pager adapter, the label and the grid highlight, and onSaveInstanceState keeps currentType
 * across recreation.
 */
package com.melvolor.project.frag;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseFragment;
import com.melvolor.platform.view.tabviewpager.CustomTabIndicator;
import com.melvolor.platform.view.tabviewpager.CustomViewPager;
import com.melvolor.platform.view.tabviewpager.UnderlinePageIndicator;
import com.melvolor.project.adapter.MyGridAdapter;
import com.melvolor.project.adapter.OrderFragmentPagerAdapter;
import com.melvolor.project.bean.OrderTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderFragment extends BaseFragment {
    @Bind(R.id.order_titlepageindicator)
    CustomTabIndicator titlePageIndicator;

    @Bind(R.id.order_undline_indiccator)
    UnderlinePageIndicator undlinePageIndicator;

    @Bind(R.id.order_viewpager)
    CustomViewPager viewPager;

    @Bind(R.id.order_type)
    TextView orderType;

    @Bind(R.id.ll_order_type)
    View ll_orderType;
	/**
	 * Created in onCreateView with the starting type id; later type changes reach it only through
	 * setCurrentType.
	 */
	private OrderFragmentPagerAdapter mAdapter;

    //当前所选的类型
    private OrderTypeBean currentType;
    /**
     * Holds only the starting type until a type response arrives, then a "全部" entry followed by
     * the server's types.
     */
    private ArrayList<OrderTypeBean> typeList = new ArrayList<OrderTypeBean>();

    private MyGridAdapter gridAdapter;
    /**
     * The pop-up and the grid fields below stay null until the type row is first tapped, because
     * initPopWidow builds them lazily.
     */
    private PopupWindow typePop;
    private GridView typeGrid;
    private View myPopview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSaveInstanceState stores the type only when it is non-null, so a restored value can
        // still be null and fall through to the default.
        if (savedInstanceState != null) {
            currentType = (OrderTypeBean) savedInstanceState.getSerializable("order_type");
        }
        if (currentType == null) {
            currentType = new OrderTypeBean();
            currentType.id = 0;
            currentType.name = "全部";
        }
        // Before the request returns, the grid offers just this one entry, which may be a restored
        // type rather than "全部".
        typeList.add(currentType);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        ll_orderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Safe to call on every tap because the window is built only once; the tap then
                // toggles it open or closed under the type row.
                initPopWidow();
                if (typePop.isShowing()) {
                    typePop.dismiss();
                } else {
                    typePop.showAsDropDown(ll_orderType);
                }
            }
        });


        mAdapter = new OrderFragmentPagerAdapter(getActivity(), currentType.id);
        viewPager.setAdapter(mAdapter);
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        viewPager.setOffscreenPageLimit(2);
        // Both indicators follow the same pager and start on page 0.
        titlePageIndicator.setViewPager(viewPager, 0);
        undlinePageIndicator.setViewPager(viewPager, 0);
        undlinePageIndicator.setFades(false);
        orderType.setText(currentType.name);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Map<String, Object> up = new HashMap<String, Object>();
        String url = "https://open.orders.example/common/top_categorys";

        // The key "type" is what onRequstSuccess matches to recognise this response; no parameters
        // are sent.
        httpPost("type", url, up);
    }

    private void initPopWidow() {
        if (typePop == null) {
            typePop = new PopupWindow(getActivity());
            myPopview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_typepop, null);
            typePop.setContentView(myPopview);
            // PopupWindow only dismisses on outside touches when it has a background drawable, so
            // an empty one is set.
            typePop.setBackgroundDrawable(new BitmapDrawable());
            typePop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            typePop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // Focus lets the grid receive key events for the listener below.
            typePop.setFocusable(true);
            typePop.setTouchable(true);
            typePop.setOutsideTouchable(true);
            typeGrid = (GridView) myPopview.findViewById(R.id.type_grid);
            gridAdapter = new MyGridAdapter(getActivity(), typeList);
            gridAdapter.setSelectId(currentType.id);
            typeGrid.setAdapter(gridAdapter);
            // The window fills the screen, so tapping this background area around the grid closes
            // it.
            View popback = myPopview.findViewById(R.id.pop_background);
            popback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typePop.dismiss();
                }
            });
            typeGrid.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the menu key closes the pop-up, but returning true consumes every key
                    // while the grid has focus.
                    switch (keyCode) {
                        // 菜单键
                        case KeyEvent.KEYCODE_MENU:
                            if (typePop != null && typePop.isShowing()) {
                                typePop.dismiss();
                            }
                            break;
                    }

                    return true;
                }
            });

            typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    typePop.dismiss();
                    // For example, after types load, position 0 yields id 0 "全部", which becomes
                    // the pager filter and the label.
                    currentType = (OrderTypeBean) gridAdapter.getItem(position);
                    mAdapter.setCurrentType(currentType.id);
                    orderType.setText(currentType.name);
                    gridAdapter.setSelectId(currentType.id);
                }
            });

            // Keyboard or trackball selection applies the type exactly as a tap does.
            typeGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    typePop.dismiss();
                    currentType = (OrderTypeBean) gridAdapter.getItem(position);
                    mAdapter.setCurrentType(currentType.id);
                    orderType.setText(currentType.name);
                    gridAdapter.setSelectId(currentType.id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // -1 matches no type id, so no entry is highlighted.
                    gridAdapter.setSelectId(-1);
                }
            });
        }
    }

    @Override
    public void onRequstSuccess(String baseKey, String responseStr) {
        super.onRequstSuccess(baseKey, responseStr);

        if ("type".equalsIgnoreCase(baseKey)) {
            // This local list shadows the field; "this.typeList" below refers to the field.
            ArrayList<OrderTypeBean> typeList = (ArrayList<OrderTypeBean>) JSON
                    .parseArray(responseStr, OrderTypeBean.class);
            // A null or empty parse leaves the current list and grid unchanged.
            if (typeList != null && typeList.size() > 0) {
                this.typeList.clear();
                OrderTypeBean type = new OrderTypeBean();
                type.id = 0;
                type.name = "全部";
                // The default entry is rebuilt at index 0, so three server types give a list of
                // four.
                this.typeList.add(0, type);
                this.typeList.addAll(typeList);
                // If the pop-up was never opened there is no adapter yet; initPopWidow later
                // builds one from the refilled list.
                if (gridAdapter != null) {
                    gridAdapter.setData(this.typeList);
                    // The highlight is reapplied because the current id may now match one of the
                    // loaded entries.
                    gridAdapter.setSelectId(currentType.id);
                }
            }
        }
    }

    @Override
    public void onRequstError(String baseKey, String message) {
        super.onRequstError(baseKey, message);

    }

    @Override
    public void onRequestFailure(String baseKey, int statusCode, String errorMsg) {
        super.onRequestFailure(baseKey, statusCode, errorMsg);
    }

    /*
     * 网络可用
     */
    @Override
    public void onNetworkConnected() {
        // Reloads the types on reconnect using the same request as onViewCreated.
        Map<String, Object> up = new HashMap<String, Object>();
        String url = "https://open.orders.example/common/top_categorys";
        httpPost("type", url, up);
        super.onNetworkConnected();

    }

    /*
     * 账户登出
     */
    @Override
    public void onLogout() {
        super.onLogout();
    }

    /*
     * 网络不可用
     */
    @Override
    public void onNetworkFailed() {
        super.onNetworkFailed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentType != null) {
            outState.putSerializable("order_type", currentType);
        }
    }
}
