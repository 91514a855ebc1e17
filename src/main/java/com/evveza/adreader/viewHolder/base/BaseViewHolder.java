/*
 * Base RecyclerView holder that records the item view and the owning activity, and offers
 * overridable rendering hooks, most of them empty, for subclasses to fill in. Rendering passes the
 * data object and a ViewHolderListener whose callbacks carry an action string and optional tags.
 */
package com.evveza.adreader.viewHolder.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.util.ReaderUtils;

import java.util.HashMap;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public Activity activity = null;
    public Object viewRenderObject;
    public View rootView = null;
    public HashMap<Integer,Boolean> idList = new HashMap<>();
    public int pageLevel;

      
    public BaseViewHolder(@NonNull View itemView,Activity activity) {
        super(itemView);
        
        // instantiateUI can be overridden and runs inside this constructor, so a subclass override
        // executes before the subclass's own field initializers.
        instantiateUI(itemView,activity);
    }

    //实例化界面
    public  void instantiateUI(View view,Activity activity){
        this.rootView = view;
        this.activity = activity;
    }

    //绑定数据init
     public void renderView(Object obj,boolean isP4CType,boolean isShowForAll,ViewHolderListener viewHolderListener){

     }

    /**
     * E.g. if getTagIcon returns 0 or a negative id for the key, the tag view is hidden; a
     * positive resource id is shown.
     */
    public void setTagViewRes(ImageView tagView, String key, int defaultIconResId) {
        int iconResId = ReaderUtils.TagIconUtils.getTagIcon(key, defaultIconResId);
        if (iconResId > 0) {
            tagView.setImageResource(iconResId);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

     /**
      * Only stores obj in viewRenderObject; the four-argument renderView keeps nothing, so
      * subclasses that override it and need the object must store it themselves.
      */
     public void  renderView(Object obj,ViewHolderListener viewHolderListener){
         this.viewRenderObject = obj;
     }

    public void  renderView(Object obj,ViewHolderListener viewHolderListener,int type,int position,boolean isPrivate){
        this.viewRenderObject = obj;
    }

     public  void changeViewHolderBackground(){

    }
      
    public ImageView getBookCover(){
        return  null;
    }
      
    public void viewRecycled(){
        
    }
      
     public interface ViewHolderListener {
          public void onClickListener(Object obj,String action,Object ...tag);

         public void onReadBtnClickListener(Object obj,String action,Object ...tag);

         public void onLongClick(Object obj,String action,Object ...tag);

    }

     public interface  BookStoreViewHolderListener extends  ViewHolderListener{
          void  renderBannerCallback(String imageUrl);
    }
    
    
}
