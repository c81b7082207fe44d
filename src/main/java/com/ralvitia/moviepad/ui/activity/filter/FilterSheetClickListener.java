/*
 * Handles three clicks on the filter screen, chosen by kind. Kind 0 flips the bottom sheet between
 * collapsed and expanded. Kind 1 resets an active search, or otherwise does the same flip. Kind 2
 * collapses the sheet, shows the load progress bar, applies the filters and asks the presenter to
 * load the activity's current page. Every branch casts target to FilterActivity, so target must be
 * one.
 */
package com.ralvitia.moviepad.ui.activity.filter;

import android.view.View;
import android.widget.ProgressBar;

import com.ralvitia.moviepad.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

// kind selects which filter screen control was clicked; target is the FilterActivity.
public final class FilterSheetClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Bottom sheet toggles between collapsed (4) and expanded (3).
        int state = BottomSheetBehavior.STATE_EXPANDED;
        switch (this.kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior;
                // When the state already equals 4 the sheet is set to 3, otherwise to 4, so each click
                // flips it.
                if (((FilterActivity) this.target).getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior = ((FilterActivity) this.target).getBottomSheetBehavior();
                } else {
                    bottomSheetBehavior = ((FilterActivity) this.target).getBottomSheetBehavior();
                    state = BottomSheetBehavior.STATE_COLLAPSED;
                }
                bottomSheetBehavior.setState(state);
                return;
            }
            case 1: {
                FilterActivity activity = (FilterActivity) this.target;
                // While a search is active, the click only resets it and leaves the sheet where it
                // is.
                if (activity.searchActive) {
                    FilterActivity.resetSearch(activity);
                } else {
                    BottomSheetBehavior current = activity.bottomSheetBehavior;
                    BottomSheetBehavior bottomSheetBehavior;
                    // This is the same flip as kind 0, except that the current state is read from
                    // the bottomSheetBehavior field rather than the getter. A collapsed sheet
                    // expands, and any other state collapses.
                    if (current.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior = activity.getBottomSheetBehavior();
                    } else {
                        bottomSheetBehavior = activity.getBottomSheetBehavior();
                        state = BottomSheetBehavior.STATE_COLLAPSED;
                    }
                    bottomSheetBehavior.setState(state);
                }
                return;
            }
            case 2: {
                ((FilterActivity) this.target).getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The progress bar is shown before loading starts. applyFilters runs before
                // loadPage reads the page field, so the load sees whatever state applyFilters
                // leaves on the activity.
                ProgressBar progressBar = (ProgressBar) ((FilterActivity) this.target).findCachedViewById(R.id.load_progress);
                progressBar.setVisibility(View.VISIBLE);
                ((FilterActivity) this.target).applyFilters();
                ((FilterActivity) this.target).getPresenter().loadPage(((FilterActivity) this.target).page);
                return;
            }
            default:
                // Kinds outside 0 to 2 throw a NullPointerException here, because the null literal
                // is thrown.
                throw null;
        }
    }

    public FilterSheetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;
}
