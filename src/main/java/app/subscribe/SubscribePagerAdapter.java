/*
 * Provides a two-page pager in which each page is a SubscribeFragment created with argument 1 or 2
 * according to its position.
 */
package app.subscribe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmenia.briterio.hole.fragment.SubscribeFragment;

/**
 * ViewPager的数据适配器
 */
public class SubscribePagerAdapter extends FragmentPagerAdapter
{

    public SubscribePagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        // Position 0 gets argument 1, and every other position gets argument 2.
        return position == 0 ? SubscribeFragment.newInstance(1) : SubscribeFragment.newInstance(2);
    }

    @Override
    public int getCount()
    {
        // Fixed at two pages, matching the two cases in getItem.
        return 2;
    }
}
