// Stand-in for androidx.viewbinding.ViewBinding (androidx viewbinding is not served here): the
// one interface that every class in com.milelia.emsfit.databinding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A binding class that holds the views of one inflated layout.
 */
public interface ViewBinding {

    /**
     * Returns the top view of the bound layout.
     */
    @NonNull
    View getRoot();
}
