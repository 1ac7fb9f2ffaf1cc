/*
 * Serializable holder for one list row: an optional Bitmap plus three strings for the source, time
 * and detail text. The three-string constructor leaves the image null, the four-argument one sets
 * it as well, and every field can be replaced later through its setter.
 */
package jalrozo.android.gametools.shouhuan.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 适配器所需的数据之实体类
 */
public class MyInfoBean implements Serializable{

	/**
	 * Serialized data is accepted as long as this number matches, instead of a value computed from
	 * the class shape.
	 */
	private static final long serialVersionUID = 1L;
	// A Bitmap is not Serializable: the image is not carried when the bean is serialized.
	private transient Bitmap myInfoItemImage;
	private String myInfoItemFromTv;
	private String myInfoItemTimeTv;
	private String myInfoItemDetailTv;
	
	public MyInfoBean() {
		super();
	}
	
	public MyInfoBean(String myInfoItemFromTv, String myInfoItemTimeTv, String myInfoItemDetailTv){		
		this.myInfoItemFromTv = myInfoItemFromTv;
		this.myInfoItemTimeTv = myInfoItemTimeTv;
		this.myInfoItemDetailTv = myInfoItemDetailTv;
	}
	
	public MyInfoBean(Bitmap myInfoItemImage, String myInfoItemFromTv,
			String myInfoItemTimeTv, String myInfoItemDetailTv) {
		// Keeps the given Bitmap reference as passed; the assignment makes no copy.
		this.myInfoItemImage = myInfoItemImage;
		this.myInfoItemFromTv = myInfoItemFromTv;
		this.myInfoItemTimeTv = myInfoItemTimeTv;
		this.myInfoItemDetailTv = myInfoItemDetailTv;
	}

	/**
	 * Returns null on a deserialized instance, because the transient image is not restored.
	 */
	public Bitmap getMyInfoItemImage() {
		return myInfoItemImage;
	}

	public void setMyInfoItemImage(Bitmap myInfoItemImage) {
		this.myInfoItemImage = myInfoItemImage;
	}

	public String getMyInfoItemFromTv() {
		return myInfoItemFromTv;
	}

	public void setMyInfoItemFromTv(String myInfoItemFromTv) {
		this.myInfoItemFromTv = myInfoItemFromTv;
	}

	public String getMyInfoItemTimeTv() {
		return myInfoItemTimeTv;
	}

	public void setMyInfoItemTimeTv(String myInfoItemTimeTv) {
		this.myInfoItemTimeTv = myInfoItemTimeTv;
	}

	public String getMyInfoItemDetailTv() {
		return myInfoItemDetailTv;
	}

	public void setMyInfoItemDetailTv(String myInfoItemDetailTv) {
		this.myInfoItemDetailTv = myInfoItemDetailTv;
	}
	
}
