/*
 * A generic RecyclerView adapter that keeps a list of Data items and lets subclasses pick a layout
 * for each item and build its holder. getItemViewType(position, data) returns a layout resource
 * id, and onCreateViewHolder inflates it and passes the root view to the subclass's holder
 * factory. Each root view keeps its holder in a view tag, so a single adapter-wide click and
 * long-click listener can find the holder, its position and its item before calling the
 * AdapterListener. The add, remove, clear and replace methods change the backing list first and
 * then send the matching RecyclerView notification.
 */
package com.evveza.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.common.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>>
        implements View.OnClickListener, View.OnLongClickListener, AdapterCallback<Data> {

    /**
     * The list given to the constructor is stored as-is and getItems returns the same instance, so
     * changes made through that reference send no notifications.
     */
    private final List<Data> mDataList;
    private AdapterListener<Data> mListener;
    private Context mContext;
    private IBaseListener presenter;

    public RecyclerAdapter(Context mContext){
        this(mContext,null);
    }

    public RecyclerAdapter(Context mContext, IBaseListener presenter) {
        this(mContext, presenter,null);
    }

    public RecyclerAdapter(Context mContext, IBaseListener presenter, AdapterListener<Data> mListener) {
        this(mContext, presenter,new ArrayList<Data>(), mListener);
    }

    /**
     * The other three constructors delegate here, filling in a null presenter, a null listener and
     * a new empty ArrayList as needed.
     */
    public RecyclerAdapter(Context mContext, IBaseListener presenter, List<Data> dataList, AdapterListener<Data> mListener) {
        this.mDataList = dataList;
        this.mListener = mListener;
        this.mContext = mContext;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder<Data> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // viewType is the layout id chosen by getItemViewType(position, data). attachToRoot is
        // false because RecyclerView adds the view itself.
        View root=inflater.inflate(viewType,viewGroup,false);
        ViewHolder<Data> holder=onCreateViewHolder(root,viewType);
        // The tag is the only link from a clicked view back to its holder, and both onClick and
        // onLongClick read it.
        root.setTag(R.id.tag_recycler_holder,holder);
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);
        // Without this, the holder's updateData would have no adapter to forward to and would do
        // nothing.
        holder.callback=this;

        return holder;
    }

    protected abstract ViewHolder<Data>
    onCreateViewHolder(View root,int viewType);

    @Override
    public void onBindViewHolder(ViewHolder<Data> dataViewHolder, int i) {
        Data data=mDataList.get(i);
        dataViewHolder.bind(data,i,mContext,presenter);
    }

    @Override
    public int getItemViewType(int position) {
        // Turns the position into its item, so subclasses choose a layout from the data rather
        // than from the index alone.
        return getItemViewType(position,mDataList.get(position));
    }

    @LayoutRes
    protected abstract int getItemViewType(int position,Data data);

    @Override
    public void onClick(View view) {
        if (view==null){
            return;
        }
        ViewHolder holder=(ViewHolder) view.getTag(R.id.tag_recycler_holder);
        if (mListener!=null&&holder!=null&&mDataList!=null&&mDataList.size()!=0){
            // getAdapterPosition can be -1 while the item is being removed or before layout, so
            // the range check drops such clicks.
            int pos=holder.getAdapterPosition();
            if(pos>=0 && pos < mDataList.size()) {
                this.mListener.onItemClick(holder, mDataList.get(pos), pos);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        ViewHolder holder=(ViewHolder) view.getTag(R.id.tag_recycler_holder);
        if (mListener!=null){
            // Returns true, which consumes the long press, only when the listener received the
            // event; otherwise returns false.
            int pos=holder.getAdapterPosition();
            if(pos>=0 && pos < mDataList.size()) {
                this.mListener.onItemLongClick(holder, mDataList.get(pos));
                return true;
            }
        }
        return false;
    }

    public List<Data> getItems() {
        return this.mDataList;
    }

    public void setListener(AdapterListener<Data> mListener) {
        this.mListener = mListener;
    }

    public void add(Data data){
        mDataList.add(data);
        // The new item is always the last one, e.g. adding to 3 items notifies an insert at index
        // 3.
        notifyItemInserted(mDataList.size()-1);
    }

    public void add(Data... data){
        if (data!=null&&data.length>0){
            // The start is captured before appending, e.g. 5 existing items plus 2 new ones notify
            // the range (5, 2).
            int start=mDataList.size();
            Collections.addAll(mDataList,data);
            notifyItemRangeInserted(start,data.length);
        }
    }

    public void add(Collection<Data> dataList){
        if (dataList!=null&&dataList.size()>0){
            int start=mDataList.size();
            mDataList.addAll(dataList);
            notifyItemRangeInserted(start,dataList.size());
        }
    }

    public void remove(int index) {
        mDataList.remove(index);
        notifyItemRemoved(index);
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null collection just empties the list. Either way, the whole data set is reported as
     * changed.
     */
    public void replace(Collection<Data> dataList) {
        mDataList.clear();

        if (dataList==null){
            notifyDataSetChanged();
            return;
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void notifyItemRangeChange(){
        // Rebinds every current item without reporting inserts or removals.
        notifyItemRangeChanged(0,mDataList.size());
    }

    public interface AdapterListener<Data>{
        void onItemClick(RecyclerAdapter.ViewHolder holder, Data data,int position);
        void onItemLongClick(RecyclerAdapter.ViewHolder holder,Data data);
    }

    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder{
        private AdapterCallback<Data> callback;
        protected Data mData;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        void bind(Data data,int position,Context context,IBaseListener presenter){
            // mData is set before onBind, so the subclass and later updateData calls see the item
            // currently shown.
            this.mData=data;
            onBind(data,position,context,presenter);
        }

        public void updateData(Data data){
            // callback is set only by onCreateViewHolder, so a holder created elsewhere ignores
            // updates.
            if (this.callback!=null)
                this.callback.update(data,this);
        }

        protected abstract void onBind(Data data,int position,Context context,IBaseListener presenter);
    }
}
