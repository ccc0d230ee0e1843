/*
 * Callbacks that hand a listed game to a details handler or a join handler.
 */
package com.obrevio.interfaces;

import com.obrevio.model.UpComingDataModel;

public interface JoinGameListener {
    void onDetails(UpComingDataModel.Datum model);

    void onJoin(UpComingDataModel.Datum model);
}
