/*
 * Fills list rows for MainListOfArticle_DataClass items in one of two modes chosen by the row
 * layout id given to the constructor. With article_list_item_layout a row shows the article image,
 * loaded by an ImageLoader owned by this adapter, plus name, date, time and an arrow icon. With
 * any other layout only the article name is written into a tv_resultNotFound text view. Each row's
 * views are found once at inflation and kept in a ViewHolder stored as the view's tag for later
 * reuse.
 */
package com.brisarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.androidenglish.R;
import com.brisarix.imageloader.ImageLoader;

import java.util.ArrayList;

public class ArticleListAdapter extends ArrayAdapter<MainListOfArticle_DataClass>
{
	/**
	 * Set once in the constructor, so the layout check at inflation and the one at filling agree,
	 * and a recycled row carries exactly the holder fields that the fill step uses.
	 */
	int itmeRowLayout;
	private ImageLoader imageLoader; 
	private Context context;
	
	public ArticleListAdapter(Context context,int textViewResourceId,ArrayList<MainListOfArticle_DataClass> ArticleList)
	{
		super(context,textViewResourceId,ArticleList);
		this.itmeRowLayout = textViewResourceId;
		this.context = context;
		imageLoader = new ImageLoader(context);
	}
	 private  class  ViewHolder
   	 {
		 ImageView imageview;
		 TextView tv_article_name,tv_Date,tv_Time,tv_sNumber;
		 ImageView arrow_image;
   	 }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            MainListOfArticle_DataClass dataClass = getItem(position);
            ViewHolder holder=null;

            // When convertView is not null, we can reuse it directly, there is
            // no need to reinflate it. We only inflate a new View when the view
            // supplied by ListView is null.
            if (convertView == null)
            {
                    convertView = mInflater.inflate(itmeRowLayout, null);
                    holder = new ViewHolder();
                    // Get the row views for the current layout.
                    		if(itmeRowLayout == R.layout.article_list_item_layout)
                    		{
                    			holder.imageview = (ImageView) convertView.findViewById(R.id.img_article_listrow);
                        		holder.tv_article_name = (TextView) convertView.findViewById(R.id.tv_articleName_article_listrow);
                        		holder.tv_Date = (TextView) convertView.findViewById(R.id.tv_date_arcticle_listrow);
                        		holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_time_arcticle_listrow);
                        		holder.arrow_image = (ImageView)convertView.findViewById(R.id.btn_arrow_article_listrow);
                    		}
                    		else 
                    		{
                    			// In this layout only tv_article_name is set; imageview, date,
                    			// time and arrow stay null, and the fill step for this layout
                    			// touches only tv_article_name.
                    			holder.tv_article_name = (TextView) convertView.findViewById(R.id.tv_resultNotFound);
							}
                    convertView.setTag(holder);
            } 
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Fill the row according to the layout
            if(itmeRowLayout == R.layout.article_list_item_layout)
            {
            	// Every field is set on each call, the arrow's visibility included, because a
            	// recycled row still shows the previous item's values until they are overwritten.
            	imageLoader.DisplayImage(dataClass.getPicUrl(), holder.imageview);
            	holder.tv_article_name.setText(dataClass.getArticleName());
                holder.tv_Date.setText(dataClass.getDate());
                holder.tv_Time.setText(dataClass.getTime());
                holder.arrow_image.setVisibility(View.VISIBLE);
            }
            else 
            {
            	holder.tv_article_name.setText(dataClass.getArticleName());
			}
            return convertView;
    }
}
