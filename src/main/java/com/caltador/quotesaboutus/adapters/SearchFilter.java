/*
 * Runs a search by POSTing the typed text to the server and parsing the JSON reply into a
 * SearchResultModel. performFiltering does the network and parsing work. publishResults then
 * copies the model's three lists into the adapter and tells the adapter's observers whether
 * anything changed.
 */
package com.caltador.quotesaboutus.adapters;

import android.widget.Filter;

import com.caltador.quotesaboutus.models.SearchResultModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Runs the remote search on the Filter worker thread; the results reach the adapter's lists on the
 * UI thread, in publishResults.
 */
class SearchFilter extends Filter {

    final SearchAdapter adapter;

    SearchFilter(SearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();

        // With a null constraint no request is made, and the empty FilterResults (values null,
        // count 0) is returned.
        if (constraint != null) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // Concatenating with an empty string turns the CharSequence into a String for the "q"
            // form field.
            param.add(new BasicNameValuePair("q", "" + constraint));
            // The adapter's searchKey becomes the last path segment, so a key of "author" posts to
            // .../v1/search/author.
            InputStream is = adapter.httpClient.execute("https://api.app-backend.example/v1/search/"+adapter.searchKey, "POST", param, true);

            // A null stream means no response body, so the results stay empty.
            if (is != null) {
                Reader reader = new InputStreamReader(is);
                try {
                    SearchResultModel result = adapter.gson.fromJson(reader, SearchResultModel.class);
                    // Only a success flag of 1 fills the results; any other value leaves values
                    // null, and publishResults keeps the old lists.
                    if (result.getSuccess() == 1) {
                        filterResults.values = result;
                        // The count is the number of contents; a successful reply with zero
                        // matches gives values set but count 0.
                        filterResults.count = result.getListContents().size();
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    // a response that can't be parsed leaves the results empty
                } catch (com.google.gson.JsonIOException e) {

                } catch (com.google.gson.JsonParseException e) {

                } finally {
                    // Closing the reader also closes the underlying stream, and this runs whether
                    // parsing succeeded or threw.
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The lists are replaced only when a parsed result exists; otherwise the adapter keeps the
        // lists from the previous search.
        if (results != null && results.values != null) {
            SearchResultModel result = (SearchResultModel) results.values;
            adapter.contents = result.getListContents();
            adapter.ids = result.getListIds();
            adapter.counts = result.getListCounts();
        }
        // For example, a successful reply with an empty list replaces the lists with empty ones
        // and takes the invalidated branch, because its count is 0.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
