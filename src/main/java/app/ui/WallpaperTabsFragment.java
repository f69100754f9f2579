/*
 * Hosts a row of six tabs, each of which swaps a different child fragment into one container
 * through the child fragment manager. A tab click first restyles the row so that only the chosen
 * tab looks selected and is disabled. It then replaces the container's content with a new fragment
 * instance that carries fade transitions. onCreateView wires the listeners, loads a banner ad and
 * opens the static tab as the default, so recreating the view rebuilds that default child.
 */
package app.ui;

import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;

import com.google.android.material.transition.platform.MaterialFadeThrough;

import com.app.mixDWallpaper.R;

import androidx.core.content.ContextCompat;

public class WallpaperTabsFragment extends Fragment implements View.OnClickListener {

    // ── Views ──────────────────────────────────────────────────────────────

    public HorizontalScrollView tabScroller;
    /**
     * Each tab view maps to one show method in onClick, and highlightTab restyles all six
     * together.
     */
    public TextView staticTab;
    public TextView liveTab;
    public TextView featuredTab;
    public TextView quotesTab;
    public TextView categoriesTab;
    public TextView ringtonesTab;

    // ── Lifecycle ──────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.q0, container, false);

        tabScroller   = view.findViewById(R.id.h4);
        staticTab     = view.findViewById(R.id.Ha);
        featuredTab   = view.findViewById(R.id.La);
        liveTab       = view.findViewById(R.id.Ia);
        quotesTab     = view.findViewById(R.id.Ja);
        categoriesTab = view.findViewById(R.id.Ea);
        ringtonesTab  = view.findViewById(R.id.Ka);

        // Attach click listeners
        staticTab.setOnClickListener(this);
        featuredTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        quotesTab.setOnClickListener(this);
        categoriesTab.setOnClickListener(this);
        ringtonesTab.setOnClickListener(this);

        // Ad banner
        LinearLayout layout          = view.findViewById(R.id.a5);
        LinearLayout layoutContainer = view.findViewById(R.id.b5);
        AdManager.loadBannerAd(requireActivity(), layout, layoutContainer);

        // Default tab
        initDefaultTab();

        return view;
    }

    // ── Default tab ────────────────────────────────────────────────────────

    public final void initDefaultTab() {
        // The child fragment is replaced before the highlight. highlightTab needs all six tab
        // views, which onCreateView finds before calling this method.
        replaceFragment(new StaticWallpaperFragment(), true);
        highlightTab(staticTab);
    }

    // ── Click Handling ─────────────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared one by one, and a click from a view with none of these ids does
        // nothing.
        if (id == R.id.Ha) showStaticTab();
        else if (id == R.id.La) showFeaturedTab();
        else if (id == R.id.Ia) showLiveTab();
        else if (id == R.id.Ja) showQuotesTab();
        else if (id == R.id.Ea) showCategoriesTab();
        else if (id == R.id.Ka) showRingtonesTab();
    }

    // ── Tab Actions ────────────────────────────────────────────────────────

    public final void showStaticTab() {
        highlightTab(staticTab);
        replaceFragment(new StaticWallpaperFragment(), true);
    }

    public final void showQuotesTab() {
        highlightTab(quotesTab);
        // Every show method builds a fresh fragment instance on each click; the quotes tab gets a
        // StaticWallpaperCategoryFragment.
        replaceFragment(new StaticWallpaperCategoryFragment(), true);
    }

    public final void showFeaturedTab() {
        highlightTab(featuredTab);
        replaceFragment(new HomeStaticWallpaperFragment(), true);
    }

    public final void showCategoriesTab() {
        highlightTab(categoriesTab);
        replaceFragment(new WallpaperCategoryFragment(), true);
    }

    public final void showRingtonesTab() {
        highlightTab(ringtonesTab);
        replaceFragment(new MusicCategoryFragment(), true);
    }

    public final void showLiveTab() {
        highlightTab(liveTab);
        replaceFragment(new LiveWallpaperFragment(), true);
    }
    // ── Helpers ────────────────────────────────────────────────────────────

    public final void highlightTab(TextView selectedTab) {
        // Clear all tabs
        staticTab.setBackground(null);
        featuredTab.setBackground(null);
        liveTab.setBackground(null);
        quotesTab.setBackground(null);
        categoriesTab.setBackground(null);
        ringtonesTab.setBackground(null);

        // Re-enable all tabs
        staticTab.setEnabled(true);
        featuredTab.setEnabled(true);
        liveTab.setEnabled(true);
        quotesTab.setEnabled(true);
        categoriesTab.setEnabled(true);
        ringtonesTab.setEnabled(true);

        // Reset text colours
        staticTab.setTextColor(getResources().getColor(R.color.I));
        featuredTab.setTextColor(getResources().getColor(R.color.I));
        liveTab.setTextColor(getResources().getColor(R.color.I));
        quotesTab.setTextColor(getResources().getColor(R.color.I));
        categoriesTab.setTextColor(getResources().getColor(R.color.I));
        ringtonesTab.setTextColor(getResources().getColor(R.color.I));

        // Apply selected state
        selectedTab.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.G0));
        selectedTab.setTextColor(ContextCompat.getColor(requireActivity(), R.color.xe));
        // Because the selected tab is disabled, tapping it again fires no click, so the open child
        // is not replaced by a new copy.
        selectedTab.setEnabled(false);
    }

    /**
     * Every call here passes true. Only the false branch calls setTransition(TRANSIT_FRAGMENT_OPEN),
     * and it sets none of the four per-fragment transitions.
     */
    public final void replaceFragment(Fragment fragmentToShow, boolean propagateTransition) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (propagateTransition) {
            // The transitions are set on the incoming fragment before the transaction is
            // committed, so they are already in place when the replace runs.
            fragmentToShow.setEnterTransition(new MaterialFadeThrough());
            fragmentToShow.setExitTransition(new Fade());
            fragmentToShow.setReenterTransition(new Fade());
            fragmentToShow.setReturnTransition(new MaterialFadeThrough());
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        // replace removes whatever child is in container H3 and adds the new one, and commit
        // schedules the transaction rather than running it immediately.
        transaction.replace(R.id.H3, fragmentToShow);
        transaction.commit();
    }
}
