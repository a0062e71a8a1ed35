/*
 * Renders the orders for one status tab and turns taps into EventBus events instead of handling
 * them here. The adapter keeps its own list of orders. getView binds each row through a Holder, a
 * row tap posts ToOrderDetail, and each bind builds the order's action buttons again. Cancel
 * buttons post OrderCancle directly, while other action buttons carry their OrderAction as a tag
 * and go through the adapter's onClick, which posts ToOrderAction.
 */
package com.melvolor.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvolor.platform.R;
import com.melvolor.project.bean.OrderBean;
import com.melvolor.project.event.OrderCancle;
import com.melvolor.project.event.ToOrderAction;
import com.melvolor.project.event.ToOrderDetail;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {
  private Context              mContext;
  /**
   * Owned list: the constructor and setData copy the caller's elements into it, so later adds or
   * removals on the caller's list don't affect it.
   */
  public  ArrayList<OrderBean> orders;
  /**
   * Status tab this adapter serves; copied into every ToOrderDetail, OrderCancle and ToOrderAction
   * it posts.
   */
  private int status;

  public OrderListAdapter(Context ctx, int status, ArrayList<OrderBean> data) {
    orders = new ArrayList<OrderBean>();
    mContext = ctx;
    this.status = status;
    orders.clear();
    if (data != null) orders.addAll(data);
  }

  @Override public int getCount() {
    return orders == null ? 0 : orders.size();
  }

  @Override public Object getItem(int i) {
    return orders.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  /**
   * An index at or past the end is ignored; a valid removal refreshes the list at once.
   */
  public void removeItem(int i){
    if(orders != null && orders.size() > i){
      orders.remove(i);
      notifyDataSetChanged();
    }
  }

  @Override public View getView(int i, View view, ViewGroup viewGroup) {

    if (view == null) {
      view = LayoutInflater.from(mContext).inflate(R.layout.order_list_item, null);
      Holder holder = new Holder();
      holder.type = (TextView) view.findViewById(R.id.order_type_name);
      holder.status = (TextView) view.findViewById(R.id.order_status);
      holder.id = (TextView) view.findViewById(R.id.order_id);
      holder.serverTime = (TextView) view.findViewById(R.id.order_time);
      holder.price = (TextView) view.findViewById(R.id.order_price);
      holder.actions = (LinearLayout) view.findViewById(R.id.ll_btn_actions);
      view.setTag(holder);
    }

    // Binding runs for fresh and recycled rows alike, so each field is set or hidden again on
    // every call.
    Holder holder = (Holder) view.getTag();
    holder.bindData(i);

    final int pos = i;

    // A new listener on each bind captures this row's position, so the detail URL comes from the
    // order shown now, not from the row's earlier use.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        ToOrderDetail detail = new ToOrderDetail();
        detail.status = status;
        detail.url = orders.get(pos).order_details_url;
        EventBus.getDefault().post(detail);
      }
    });

    return view;
  }

  /**
   * Replaces the contents but doesn't call notifyDataSetChanged, so callers refresh the list
   * themselves afterwards.
   */
  public void setData(ArrayList<OrderBean> dt) {
    orders.clear();
    if (dt != null) orders.addAll(dt);
  }

  private class Holder {
    TextView type;
    TextView status;
    TextView id;
    TextView serverTime;
    TextView price;
    LinearLayout actions;

    public void bindData(int pos) {
      final OrderBean order = orders.get(pos);
      if (order != null) {
        type.setText(order.partner_name);
        status.setText(order.order_status_desc);
        // Order number, service time and amount each show only when their string is non-null and
        // non-empty; otherwise the view is hidden.
        if (order.order_sn != null && !order.order_sn.equalsIgnoreCase("")) {
          id.setText("订单编号：" + order.order_sn);
          id.setVisibility(View.VISIBLE);
        } else {
          id.setVisibility(View.GONE);
        }
        if (order.server_time != null && !order.server_time.equalsIgnoreCase("")) {
          serverTime.setText(order.sevice_time_title + ": " + order.server_time);
          serverTime.setVisibility(View.VISIBLE);
        } else {
          serverTime.setVisibility(View.GONE);
        }

        if(order.yingfu != null && !order.yingfu.equalsIgnoreCase("")){
          price.setText(order.yingfu);
          price.setVisibility(View.VISIBLE);
        }else{
          price.setVisibility(View.GONE);
        }

        // A recycled row still holds the previous order's buttons, so they are cleared before new
        // ones are added.
        actions.removeAllViews();

        final int i = pos;

        if (order.order_action != null && order.order_action.size() > 0) {

          for (final OrderBean.OrderAction action : order.order_action) {
            // Actions of type -1 or with an empty description get no button.
            if (action.order_action_type != -1 && !action.order_action_desc.equalsIgnoreCase("")) {
              Button button;
                switch (action.order_action_type){
                  // Type 1 gets a green button that posts OrderCancle with the order id, this
                  // row's index and the adapter's status.
                  case 1:
                    button = (Button) LayoutInflater.from(mContext).inflate(R.layout.btn_custom_green, null);
                    button.setOnClickListener(new View.OnClickListener() {
                      @Override public void onClick(View view) {
                        EventBus.getDefault().post(new OrderCancle(order.id,i,OrderListAdapter.this.status));
                      }
                    });
                    break;
                  // Types 3 (green), 4 (gray) and any other type (orange) keep their action in the
                  // tag and share the adapter's onClick.
                  case 3:
                    button = (Button) LayoutInflater.from(mContext).inflate(R.layout.btn_custom_green, null);
                    button.setOnClickListener(OrderListAdapter.this);
                    button.setTag(action);
                    break;
                  case 4:
                    button = (Button) LayoutInflater.from(mContext).inflate(R.layout.btn_custom_gray, null);
                    button.setOnClickListener(OrderListAdapter.this);
                    button.setTag(action);
                    break;
                  default:
                    button = (Button) LayoutInflater.from(mContext).inflate(R.layout.btn_custom_orange, null);
                    button.setOnClickListener(OrderListAdapter.this);
                    button.setTag(action);
                    break;
                }

              button.setText(action.order_action_desc);
              LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                            ViewGroup.LayoutParams.WRAP_CONTENT);
              // 5 dp left margin between buttons, converted to pixels: 15 px at density 3.0.
              llp.setMargins((int) (5 * mContext.getResources().getDisplayMetrics().density), 0, 0, 0);
              actions.addView(button, llp);
            }
          }
        }
      }
    }
  }

  /**
   * Reached only from action buttons whose tag holds an OrderAction; the event carries the
   * action's URL, its type as from, and the adapter's status.
   */
  @Override public void onClick(View view) {
    OrderBean.OrderAction action = (OrderBean.OrderAction) view.getTag();
    ToOrderAction toOrderAction = new ToOrderAction();
    toOrderAction.status = status;
    toOrderAction.url = action.order_action_url;
    toOrderAction.from = action.order_action_type;
    EventBus.getDefault().post(toOrderAction);
  }
}
