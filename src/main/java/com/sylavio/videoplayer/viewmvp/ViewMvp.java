/*
 * Contract for view objects exposing their root Android View and a Bundle of state.
 */
package com.sylavio.videoplayer.viewmvp;

import android.os.Bundle;
import android.view.View;

public interface ViewMvp {

    View getRootView();

    Bundle getViewState();

}
