/*
 * Inflates the base_view layout into itself and keeps references to its parts: a title bar with
 * left and right image and text slots around a centre title, a content area, and a bottom panel
 * with left, middle and right containers plus left, middle and right image and text views. The
 * views are looked up once in the constructor. The getters then hand them to callers, which set
 * text, icons, visibility and listeners, or add screen content into getContent.
 */
package com.belvavan.haoyun.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

public class BaseView extends RelativeLayout {
  private ImageView mLeftTitleImg;
  private ImageView mRightTitleImg;
  private TextView mTitle;
  private TextView mLeftTitleTxt;
  private TextView mRightTitleTxt;

  private LinearLayout mLeftBottomContainer;
  private LinearLayout mMiddleBottomContainer;
  private LinearLayout mRightBottomContainer;

  private LinearLayout mBottomPanel;
  private RelativeLayout mContent;

  private ImageView mMiddleBottomImg;
  /**
   * The three bottom text views are protected so subclasses can reach them directly, without the
   * getters.
   */
  protected TextView mRightBottomTxt;
  protected TextView mLeftBottomTxt;
  protected TextView mMiddleBottomTxt;
  private ImageView mLeftBottomImg;
  private ImageView mRightBottomImg;
/**
 * Chains to the two-argument constructor with null attrs, so creation from code and inflation from
 * XML run the same setup.
 */
public BaseView(Context context) {
    this(context, null);
  }

  public BaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Attaching to this view as root makes the layout's views its children, which the findViewById
    // calls below rely on.
    LayoutInflater.from(context).inflate(R.layout.base_view, this);
    mContent = (RelativeLayout) findViewById(R.id.base_content);
    mLeftTitleImg = (ImageView) findViewById(R.id.base_title_left_img);
    mRightTitleImg = (ImageView) findViewById(R.id.base_title_right_img);
    mTitle = (TextView) findViewById(R.id.base_title_txt);
    mLeftTitleTxt = (TextView) findViewById(R.id.base_title_left_txt);
    mRightTitleTxt = (TextView) findViewById(R.id.base_title_right_txt);
    mBottomPanel = (LinearLayout) findViewById(R.id.base_bottom_panel);
    mLeftBottomContainer=(LinearLayout) findViewById(R.id.base_bottom_left_container);
    mMiddleBottomContainer=(LinearLayout) findViewById(R.id.base_bottom_middle_container);
    mRightBottomContainer=(LinearLayout) findViewById(R.id.base_bottom_right_container);
    mLeftBottomImg=(ImageView) findViewById(R.id.base_bottom_left_img);
    mLeftBottomTxt=(TextView) findViewById(R.id.base_bottom_left_txt);
    mRightBottomImg=(ImageView) findViewById(R.id.base_bottom_right_img);
    mRightBottomTxt=(TextView) findViewById(R.id.base_bottom_right_txt);
    mMiddleBottomImg=(ImageView) findViewById(R.id.base_bottom_middle_img);
    mMiddleBottomTxt =(TextView) findViewById(R.id.base_bottom_middle_txt);
  }

  public RelativeLayout getContent() {
    return mContent;
  }
  public LinearLayout getBottomPanel()
  {
  	return mBottomPanel;
  }

  public TextView getTitleView() {
    return mTitle;
  }
  public ImageView getmLeftTitleImg() {
    return mLeftTitleImg;
  }
  public ImageView getmRightTitleImg() {
    return mRightTitleImg;
  }
  /**
   * The containers are returned separately from the images and texts found by their own ids, so a
   * caller can act on a whole container or on just one part.
   */
  public LinearLayout getmLeftBottomContainer()
  {
  	return mLeftBottomContainer;
  }

	public LinearLayout getmMiddleBottomContainer()
	{
		return mMiddleBottomContainer;
	}
	public LinearLayout getmRightBottomContainer()
	{
		return mRightBottomContainer;
	}
	public TextView getmLeftTitleTxt() {
		return mLeftTitleTxt;
	}
	public ImageView getmLeftBottomImg()
	{
		return mLeftBottomImg;
	}
	public ImageView getmMiddleBottomImg()
	{
		return mMiddleBottomImg;
	}
	public ImageView getmRightBottomImg()
	{
		return mRightBottomImg;
	}
	public TextView getmLeftBottomTxt()
	{
		return mLeftBottomTxt;
	}
	public TextView getmMiddleBottomTxt()
	{
		return mMiddleBottomTxt;
	}
	public TextView getmRightBottomTxt()
	{
		return mRightBottomTxt;
	}
	public TextView getRightTitleTxt(){
		return mRightTitleTxt;
	}
}
