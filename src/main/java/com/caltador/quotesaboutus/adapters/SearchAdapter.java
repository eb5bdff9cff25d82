/*
 * Adapter for remote search suggestions. SearchFilter fills three parallel lists from a server
 * response, and this adapter answers count and item queries from those lists. It does not use
 * ArrayAdapter's own storage.
 */
package com.caltador.quotesaboutus.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.caltador.quotesaboutus.data.ApiClient;

import java.util.ArrayList;

public class SearchAdapter extends ArrayAdapter implements Filterable {

    private Context context;

    ApiClient httpClient;
    com.google.gson.Gson gson;

    /**
     * The three lists are parallel and indexed by position, and only SearchFilter.publishResults
     * assigns them; contents holds the text that getItem returns.
     */
    ArrayList<String> contents;
    ArrayList<Integer> ids;
    ArrayList<Integer> counts;

    /**
     * Appended to the search URL as its last path segment, so one adapter class can serve
     * different search kinds.
     */
    String searchKey;

    public SearchAdapter(Context context, int textViewResourceId, String search) {
        super(context, textViewResourceId);
        this.context = context;
        this.searchKey = search;

        httpClient = new ApiClient();
        gson = new com.google.gson.Gson();
    }

    public String getContent(int position) {
        return contents.get(position);
    }

    public int getId(int position) {
        return ids.get(position);
    }

    /**
     * Named getResultCount so it does not clash with ArrayAdapter.getCount.
     */
    public int getResultCount(int position) {
        return counts.get(position);
    }

    @Override
    public Filter getFilter() {
        // Each call builds a fresh SearchFilter bound to this adapter, so every filter writes into
        // the same three lists.
        return new SearchFilter(this);
    }

    @Override
    public int getCount() {
        // The count is taken from ids, so contents and counts must be at least as long for
        // getContent and getResultCount to work at every position.
        return ids.size();
    }


    @Override
    public Object getItem(int position) {
        return getContent(position);
    }


}
