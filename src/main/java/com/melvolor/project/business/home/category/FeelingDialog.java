/*
 * Shows an image from a url in a dialog with a start button and a checkbox. On start it closes,
 * stores a boolean under the given id, and posts a FeelingEvent carrying the page url and id on
 * the default EventBus.
 */
package com.melvolor.project.business.home.category;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvolor.platform.R;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.project.event.FeelingEvent;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class FeelingDialog extends Dialog {

	@Bind(R.id.feel_img)
	ImageView feelImg;
	
	@Bind(R.id.showCheck)
	CheckBox showCheck;
	
	private Context context;
	
	private String id;
	
	private String imgUrl;
	
	private String pageUrl;
	
	public FeelingDialog(Context context, int themeId) {
		super(context, themeId);
		this.context = context ;
	}

	public FeelingDialog(Context context) {
		super(context);
		this.context = context ;
	}

	/**
	 * Only this constructor sets the urls and id; the other two leave them null.
	 */
	public FeelingDialog(Context context,int themeid,String imgUrl,String pageUrl,String id){
		this(context,themeid);
		this.imgUrl = imgUrl;
		this.pageUrl = pageUrl;
		this.id = id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feeling_dialog);
		ButterKnife.bind(this);
		
		Resources res = getContext().getResources();
		// feel_bg is decoded only for its size, so the loaded image takes the placeholder's width
		// and height.
		Bitmap bmp = BitmapFactory.decodeResource(res, R.mipmap.feel_bg);
		int w = bmp.getWidth() ;
		int h = bmp.getHeight()  ;
		Picasso.with(context).load(imgUrl).resize(w, h)
		.placeholder(R.mipmap.feel_bg).into(feelImg);
	
	}

	@OnClick(R.id.feel_start)
	public void startBtnClick(){
		dismiss();
		// The stored value is the inverse of the checkbox: checked saves false, unchecked saves
		// true.
		if(showCheck.isChecked()){
			SharedPreferencesUtil.saveData(context, id, false);
		}else{
			SharedPreferencesUtil.saveData(context, id, true);
		}
		//选中显示数据
		EventBus.getDefault().post(new FeelingEvent(pageUrl,id));
	}
}
