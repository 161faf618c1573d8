/*
 * Shows course introduction HTML in a web view. getInstance stores the HTML under "data", and
 * getContent wraps it in a page-view div with a style rule that makes every image inside it a
 * full-width block.
 */
package com.ralnetra.zhendu.ui.fragment.courseintroduce;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.evledor.compontwebview.ui.fragment.BaseWebviewFragment;

public class CourseIntroduceFragment extends BaseWebviewFragment {


    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getContent() {
        // The style rule scales images to the page width, so a picture wider than the screen in
        // the supplied HTML is shrunk to fit rather than overflowing.
        return "<style>" +
                ".page-view img{" +
                "display:block;"+
                "width:100%"+
                "}" +
                "</style>" +
                "<div class='page-view'>"
                + getArguments().getString("data")
                +"</div>";
    }

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void init() {


    }
    /**
     * The HTML travels in the fragment arguments, so getContent only works on instances built
     * here.
     */
    public static CourseIntroduceFragment getInstance(String data) {
        CourseIntroduceFragment sf = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        sf.setArguments(bundle);

        return sf;
    }

    @BindView(R.id.rv_people)
    RecyclerView rv_people;
}
