/*
 * Supplies a two-page fragment pager for video search. Each page is a VideoSearchFragment built
 * with newInstance, true for page 0 and false for page 1, and titled from TITLES at the same
 * index.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmenia.briterio.mine.fragment.VideoSearchFragment;

/**
 * 搜索视频Pager Adapter
 */

public class VideoSearchPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String userId;
    /**
     * Index order here must match the order of pages in getItem.
     */
    private static final String[] TITLES = new String[]{"搜索全网", "上传视频"};

    public VideoSearchPagerAdapter(FragmentManager fm, Context context, String userId) {
        super(fm);
        this.context = context;
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return VideoSearchFragment.newInstance(true);
        } else if (position == 1) {
            return VideoSearchFragment.newInstance(false);
        }
        // Reached only for positions outside 0 and 1, which the fixed count of 2 keeps the pager
        // from asking for.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // A position of 2 or more would throw ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
