/*
 * Backs a search suggestion list of plain strings. It loads the current user's saved search
 * history from SharedPreferences, or takes a keyword list from the caller, and keeps it as
 * mOriginalValues. performFiltering narrows that list into mValues, which getItemView renders.
 * mValues points either at the same list object as mOriginalValues or at a newly built filtered
 * list, so filtering never alters the source list.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoAdapter extends BaseListAdapter<String> {
	private final Object mLock = new Object();
    /**
     * Unfiltered source list; every filter pass reads from it, never from the currently shown
     * mValues.
     */
    private ArrayList<String> mOriginalValues = new ArrayList<String>();
    /**
     * Largest number of matches to keep; zero or a negative value means no limit.
     */
    private int mMaxMatch = -1;
	
    /**
     * Name of both the preferences file and its key. It is public and static, so all instances
     * share it, and every initSearchHistory call overwrites it.
     */
    public static String SEARCH_HISTORY ;
    private int userId;
    private class AutoHolder {
		TextView content;
	}

	public SearchAutoAdapter(Context context, List<String> list) {
		super(context, list);
		initSearchHistory();
	}

	/**
	 * Reads one comma-separated string, so "sofa,bed" becomes the two entries sofa and bed. When
	 * nothing is stored it returns null and leaves both lists as they were.
	 */
	public List<String> initSearchHistory(){
		userId = EnterpriceApp.getSelf().getUser_2().getUser().getId();
		SEARCH_HISTORY = userId+"_search_history"; 
		  String searchStr =  mContext.getSharedPreferences(SEARCH_HISTORY,Context.MODE_PRIVATE).getString(SEARCH_HISTORY, "");
		  if("".equals(searchStr)){
			  return null;
		  }
		  String[] searchList = searchStr.split(",");
		  mOriginalValues = new ArrayList<String>();
		  for (int i = 0; i < searchList.length; i++) {
			  mOriginalValues.add(searchList[i]);
		  }
		  mValues = mOriginalValues;
		  notifyDataSetChanged();
		  return mValues;
		
	}
	
	public void initKeySearch(List<String> list){
	      // Copies into a new list so that later changes to the caller's list do not show up in
	      // the suggestions.
	      mOriginalValues = new ArrayList<String>();
		  mOriginalValues.addAll(list);
		  mValues = mOriginalValues;
		  notifyDataSetChanged();
	}
	
	 /**
	  * Matches keep their source order. An item is kept when the whole lowercased item, or any
	  * space-separated word in it, starts with the lowercased query. For query york, Yorkshire and
	  * New York are kept, while Newyork contains york but has no word starting with it, so it is
	  * dropped.
	  */
	 public void performFiltering(CharSequence prefix) {
	        // Search query can be null. if search query is null return actual results
	        if (prefix == null || prefix.length() == 0) {
	            synchronized (mLock) {
	                	mValues = mOriginalValues;
	            }
	        } else {
	            final String prefixString = prefix.toString().toLowerCase();
	            final int count = mOriginalValues.size();
	            final ArrayList<String> newItems = new ArrayList<String>(count);
	            
	            for (int i = 0; i < count; i++) {
	            	final String item = mOriginalValues.get(i);
	            	final String FelterItem = item.toLowerCase();
	            	// The contains test is only a quick pre-check; an item that passes it still
	            	// needs one of the prefix matches below.
	            	if(FelterItem.contains(prefixString)){
	            		  //匹配开头
		                if (FelterItem.startsWith(prefixString)) {
		                    newItems.add(item);
		                } else {
		                	//word/空格匹配字符
			            	final String[] FelterSplitWords = FelterItem.split(" ");  
			                final int wordCount       = FelterSplitWords.length;
			                    
			                // Start at index 0, in case prefix contains no spaces to begin with.
			                for (int k = 0; k < wordCount; k++) {
			                    if (FelterSplitWords[k].startsWith(prefixString)) {
			                    	//匹配符合项
			                        newItems.add(item);
			                        break;
			                    }
			                }
			            }
	            	}
	            	
	            	
	            		// When we have a limit, and we have taken enough items, then stop.
		                if (mMaxMatch > 0) {
		                    // With mMaxMatch of 3 the loop stops as soon as the third match is
		                    // added, because size 3 is greater than 2.
		                    if (newItems.size() > mMaxMatch - 1) {
		                        break;
		                    }
		                }
	            	}
	          
	            	mValues = newItems;
         	}
	        notifyDataSetChanged();
	    }

	 /**
	  * Replaces only the source list, and by reference; the rows shown stay the same until the
	  * next performFiltering call.
	  */
	 public void update(ArrayList<String> values){
		 this.mOriginalValues = values;
		 notifyDataSetChanged();
		 notifyDataSetInvalidated();
	 }
	 
	@Override
	protected View getItemView(View convertView, int position) {
		AutoHolder auto = null;
		View view = null;
		// A row is inflated only when no recycled view is passed in; recycled rows carry their
		// holder in the tag.
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.auto_seach_list_item, null);
			auto = new AutoHolder();
			auto.content = (TextView) view.findViewById(R.id.auto_content);
			view.setTag(auto);
		} else {
			view = convertView;
			auto = (AutoHolder) view.getTag();
		}
		String content = mValues.get(position);
		auto.content.setText(content);
		return view;
	}

}
