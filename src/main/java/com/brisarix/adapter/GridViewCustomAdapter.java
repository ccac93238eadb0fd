/*
 * Shows each ImageListDataClass item as a center-cropped square image in a grid, with this
 * adapter's ImageLoader fetching the picture named by the item's image string. The square's side
 * comes from the column_width_picture_fragment dimension less 10 pixels.
 */
package com.brisarix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.brisarix.DataClasses.ImageListDataClass;
import com.brisarix.androidenglish.R;
import com.brisarix.imageloader.ImageLoader;

import java.util.ArrayList;

public class GridViewCustomAdapter extends ArrayAdapter<ImageListDataClass>
{
	private ArrayList<ImageListDataClass>  imageList;
	private ImageLoader imageLoader; 
	private Context context;
	
		
	public GridViewCustomAdapter(Context context,ArrayList<ImageListDataClass> imageList) 
	{
		super(context,0,imageList);
		this.context = context;
		imageLoader = new ImageLoader(context);
		this.imageList = imageList;
	}

	class ViewHolder 
	{
			ImageView rowImageView;
	}
	
	@Override
	public int getCount()
	{
		return imageList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		
	ImageListDataClass imgList = getItem(position);
	// A new ImageView is built on every call and convertView is not reused, so each cell starts
	// empty before the loader sets its image.
	ImageView rowImageView = new ImageView(context);
	imageLoader.DisplayImage(imgList.getArticle_Image(), rowImageView);
		rowImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// getDimension returns pixels, as layout params take them: 240 px at density 2.0, so each
		// cell is 230 by 230.
		int gridviewColumnWidthHeightInPx = (int) (context.getResources().getDimension(R.dimen.column_width_picture_fragment));
		rowImageView.setLayoutParams(new AbsListView.LayoutParams(gridviewColumnWidthHeightInPx-10, gridviewColumnWidthHeightInPx-10));
	return rowImageView;
	}
}
