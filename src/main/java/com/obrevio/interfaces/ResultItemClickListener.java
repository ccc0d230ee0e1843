/*
 * Callbacks: one takes a selected result entry, the other a url.
 */
package com.obrevio.interfaces;

import com.obrevio.model.ResultListResponse;

public interface ResultItemClickListener {
    void onSelect(ResultListResponse.Datum model);

    void onWatch(String url);
}
