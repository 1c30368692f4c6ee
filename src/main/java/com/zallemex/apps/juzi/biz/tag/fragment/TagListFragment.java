/*
 * Loads the paged article list for one tag, author, category, channel or preview list, using the
 * type, id and name given to newInstance. createCall picks the endpoint by type. onSuccess feeds
 * header data to the hosting TagListActivity, and onFailure asks it to collapse its app bar.
 */
package com.zallemex.apps.juzi.biz.tag.fragment;

import android.os.Bundle;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.ApiService;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.api.model.Tag;
import com.zallemex.apps.juzi.biz.home.adapter.NewsAdapter;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.tag.TagListActivity;
import com.zallemex.apps.juzi.biz.tag.model.TagData;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.framework.util.Md5Util;

import retrofit2.Call;

public class TagListFragment extends NetListFragment<Article,TagData> {

    private int id;
    private int type;
    private String name;

    public static TagListFragment newInstance(int type,int id,String name){
        TagListFragment fragment=new TagListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putInt("id", id);
        args.putString("name",name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id=getArguments().getInt("id",0);
        type=getArguments().getInt("type",0);
        name=getArguments().getString("name");
    }

    @Override
    public String createCacheName() {
        // Each user and each list gets its own cache file, named by the MD5 of the user id, TAG,
        // id, type and name joined as strings.
        return getActivity().getCacheDir() + "/" + Md5Util.md5(AppPreferences.getUid(mContext)+TAG+id+type+name);
    }

    @Override
    public AbsListAdapter<Article> createAdapter() {
        NewsAdapter newsAdapter = new NewsAdapter(getContext());
        NavigationTab navigationTab=new NavigationTab();
        // Only author and category lists get a prefixed tab name; every other type keeps a new
        // NavigationTab's default.
        if(TagListActivity.TYPE_KOL==type){
            navigationTab.name="作者-"+name;
        }else if(TagListActivity.TYPE_CATEGORY==type){
            navigationTab.name="栏目-"+name;
        }
        newsAdapter.setNavigationTab(navigationTab);
        return newsAdapter;
    }

    @Override
    public Call createCall() {
        ApiService api = ApiConfig.getApiService();
        // The type constants are tested in order. Preview ignores id, and any other value, such as
        // 0 when no type was given, falls back to the category endpoint.
        return TagListActivity.TYPE_KOL==type?api.getAuthorArticles(id, PAGE, TS):
                TagListActivity.TYPE_TAG==type?api.getTagArticles(id, PAGE, TS):
                TagListActivity.TYPE_CATEGORY==type?api.getCategoryArticles(id, PAGE, TS):
                TagListActivity.TYPE_CHANNEL==type?api.getChannelArticles(id,PAGE,TS):
                TagListActivity.TYPE_PREVIEW==type?api.getArticlePreview(PAGE, TS):api.getCategoryArticles(id, PAGE, TS);
    }

    @Override
    public void onSuccess(TagData data) {
        super.onSuccess(data);
        if(data!=null && data.info!=null&&mContext instanceof TagListActivity){
            ((TagListActivity)mContext).setInfo(data.info);
        }else if("未审核文章列表".equals(name)){
            Tag info=new Tag();
            info.desc=name;
            info.img= AppPreferences.getPortrait(mContext);
            info.name=name;
            ((TagListActivity)mContext).setInfo(info);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        // Only an empty first page collapses the header; failures on later pages leave it as it
        // is.
        if(PAGE==1 && isAdapterEmpty() && mContext instanceof TagListActivity){
            ((TagListActivity)mContext).setAppBarLayoutExpanded();
        }
    }
}
