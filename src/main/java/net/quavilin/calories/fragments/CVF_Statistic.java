/*
 * Shows the statistics screen as a ViewPager of six tabbed pages, with titles taken from keyed LC
 * strings. The pager adapter creates one ArrayListFragment per position. Each of those adds the
 * matching chart or list fragment (history, mass, nutrient split, water, steps, nutrients) into
 * its own container as a child fragment, tagged "Init" plus the position. The nutrients page is
 * built only when Utility.getExtended() is true; otherwise Utility.OpenPay is called and that page
 * gets no view. The toolbar title is set on the host activity's toolbar, not inside this fragment.
 */
package net.quavilin.calories.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.utils.Utility;

/**
 * A simple {@link Fragment} subclass showing the statistic pages.
 * Use the {@link CVF_Statistic#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CVF_Statistic extends Fragment {

    RecyclerView list;
    Context ctx;

    ViewPager pager;
    /**
     * Page count. It must match the positions handled in ArrayListFragment.onCreateView and
     * getPageTitle (0 to 5). A seventh position would match no branch and get a null view and an
     * empty title.
     */
    static final int NUM_ITEMS = 6;
    MyFragmentPagerAdapter pagerAdapter;

    /**
     * Bundle keys for the two factory arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CVF_Statistic.
     */
    public static CVF_Statistic newInstance(String param1, String param2) {
        CVF_Statistic fragment = new CVF_Statistic();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The host activity is kept as ctx and used in onViewCreated for the theme colours and the
        // text colour.
        ctx         =  getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_cvf__statistic, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar belongs to the host activity's layout, so the activity must contain
        // my_toolbar. CVF_Statistic_History sets the same title again when its page is created.
        Toolbar myToolbar = (Toolbar) this.getActivity().findViewById(R.id.my_toolbar);
        myToolbar.setTitle(LC.getString("statistic", R.string.statistic));

        pager           = (ViewPager)view.findViewById(R.id.pager);

        // The child fragment manager makes the pages children of this fragment, so they are saved
        // and restored together with it.
        pagerAdapter    = new MyFragmentPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Only onPageSelected does anything, and it only logs the new position.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "onPageSelected, position = " + position);
            }
        });


        PagerSlidingTabStrip tabsStrip  = (PagerSlidingTabStrip) view.findViewById(R.id.pagerTabStrip);
        tabsStrip.setAllCaps(false);
        // Divider and indicator both use the app theme colour from Utils.getColorTheme.
        tabsStrip.setDividerColor(Utils.getColorTheme(ctx));
        tabsStrip.setIndicatorColor(Utils.getColorTheme(ctx));

        // Attach the view pager to the tab strip
        tabsStrip.setViewPager(pager);
        // The pager already has its adapter at this point, so the strip can build one tab per page
        // from getPageTitle.
        tabsStrip.setTextColor(ContextCompat.getColor(ctx, R.color.text_osnov));

    }

    /**
     * Forwards the URI to mListener when one is set. It does nothing when mListener is null, as it
     * is after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Container page for one statistics tab. mNum chooses which statistics fragment is placed
     * inside it.
     */
    public static class ArrayListFragment extends Fragment{
        int mNum, mTip, mRecept, mId_recept;

        /**
         * Create a new instance of ArrayListFragment, providing "num"
         * as an argument.
         */
        static ArrayListFragment newInstance(int num, int tip, int recept, int id_recept) {
            ArrayListFragment f = new ArrayListFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            args.putInt("tip", tip);
            args.putInt("recept", recept);
            args.putInt("id_recept", id_recept);
            f.setArguments(args);

            return f;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments the defaults are num 1 (the mass page), tip 1, recept 0 and
            // id_recept 0.
            mNum    = getArguments() != null ? getArguments().getInt("num")     : 1;
            mTip    = getArguments() != null ? getArguments().getInt("tip")     : 1;
            mRecept = getArguments() != null ? getArguments().getInt("recept")  : 0;
            mId_recept = getArguments() != null ? getArguments().getInt("id_recept")  : 0;
        }

        /**
         * Inflates the page and adds the statistic fragment for its number.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = null;
            // Each branch inflates fragment_page and adds its fragment into R.id.container only if
            // no child tagged "Init"+mNum exists. After re-creation the child manager has already
            // restored the earlier child, and the check stops a second copy from being stacked on
            // it. For mNum 2 the view is tagged "myview2" and the pie chart fragment is tagged
            // "Init2".
            if(mNum==0) {
                v = inflater.inflate(R.layout.fragment_page, container, false);
                v.setTag("myview"+mNum);
                 Fragment fr = getChildFragmentManager().findFragmentByTag("Init"+mNum);
                if (fr == null) {
                    CVF_Statistic_History fragment = CVF_Statistic_History.newInstance("", "");
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.container, fragment, "Init" + mNum)
                            .commit();
                }
            }

            if(mNum==1) {
                v = inflater.inflate(R.layout.fragment_page, container, false);
                v.setTag("myview"+mNum);
                Fragment fr = getChildFragmentManager().findFragmentByTag("Init"+mNum);
                if (fr == null) {
                    CVF_Statistic_Grafic grafic = CVF_Statistic_Grafic.newInstance();
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.container, grafic, "Init" + mNum)
                            .commit();
                }
            }

            if(mNum==2) {
                v = inflater.inflate(R.layout.fragment_page, container, false);
                v.setTag("myview"+mNum);
                Fragment fr = getChildFragmentManager().findFragmentByTag("Init"+mNum);
                if (fr == null) {
                    CVF_Statistic_PieChart grafic = CVF_Statistic_PieChart.newInstance();
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.container, grafic, "Init" + mNum)
                            .commit();
                }
            }

            if(mNum==3) {
                v = inflater.inflate(R.layout.fragment_page, container, false);
                v.setTag("myview"+mNum);
                Fragment fr = getChildFragmentManager().findFragmentByTag("Init"+mNum);
                if (fr == null) {
                    CVF_Statistic_Water grafic = CVF_Statistic_Water.newInstance();
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.container, grafic, "Init" + mNum)
                            .commit();
                }
            }

            if(mNum==4) {
                v = inflater.inflate(R.layout.fragment_page, container, false);
                v.setTag("myview"+mNum);
                Fragment fr = getChildFragmentManager().findFragmentByTag("Init"+mNum);
                if (fr == null) {
                    CVF_Statistic_Steps grafic = CVF_Statistic_Steps.newInstance();
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.container, grafic, "Init" + mNum)
                            .commit();
                }
            }

            if(mNum==5) {
                // The nutrients page is built only in extended mode. Otherwise OpenPay(true,
                // false) runs and v stays null, so the tab shows no content.
                if (Utility.getExtended()){
                    v = inflater.inflate(R.layout.fragment_page, container, false);
                    v.setTag("myview"+mNum);
                    Fragment fr = getChildFragmentManager().findFragmentByTag("Init"+mNum);
                    if (fr == null) {
                        CVF_Statistic_Nutrients nutrient = CVF_Statistic_Nutrients.newInstance();
                        getChildFragmentManager().beginTransaction()
                                .add(R.id.container, nutrient, "Init" + mNum)
                                .commit();
                    }
                }else {
                    Utility.OpenPay(true, false);
                }
            }
            // Null for any mNum outside 0 to 5, and for page 5 outside extended mode.
            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }
    }

    /**
     * This class represents the {@link FragmentStatePagerAdapter} which is used to generate
     * {@link Fragment} instances to represent each page.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter (FragmentManager fm) {
            super(fm);
        }

        /**
         * Return the {@link Fragment} to be displayed at {@code position}.
         */
        @Override
        public Fragment getItem(int position) {
                // The pager position becomes num, which picks the page content. tip, recept and
                // id_recept are always 0 here.
                return ArrayListFragment.newInstance(position,0,0,0);
        }

        /**
         * Return the title, which will be used for the individual page's title
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Starts empty, so any position without a branch below gets an empty tab title.
            CharSequence title = "";
            if (position == 0) {
                title = LC.getString("history", R.string.history);
            }

            if (position == 1) {
                title = LC.getString("mass", R.string.mass);
            }
            if (position == 2) {
                title = LC.getString("bgu", R.string.bgu);
            }

            if (position == 3) {
                title = LC.getString("water", R.string.water);
            }

            if (position == 4) {
                title = LC.getString("steps", R.string.steps);
            }

            if (position == 5) {
                title = LC.getString("nutrients", R.string.nutrients);
            }
            return title;
        }

        /**
         * Get the number of pages that should be in the pager. Since our data-set is fixed and small,
         * so we can just return the count of the data-set.
         *
         * @return count
         */
        @Override
        public int getCount() { return NUM_ITEMS; }
    }

    /**
     * Callback contract used by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
