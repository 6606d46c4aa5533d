/*
 * Binds OnkeyCheckListActivity's layout and view fields for one of two injection types. For
 * ACTIVITY it sets the layout as the activity's content view and looks up five views by id in that
 * activity. For VIEW it inflates the same layout from obj's context and looks the views up in obj
 * or in the inflated tree. The target's fields are package-private, so this class must stay in the
 * target's package.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class OnkeyCheckListActivity$$HSELEMENT<T extends OnkeyCheckListActivity>  implements AbstractInjector<T> {

   @Override
   public Object inject(InjectType type, T target, Object obj, boolean isViewRoot){
          View _LayoutView=null;
        // Any type other than ACTIVITY or VIEW inflates nothing, assigns nothing and returns null.
        if(type==InjectType.ACTIVITY){
            ((Activity)obj).setContentView(com.syrino.ecs.R.layout.activity_onkeycheck_list);
       }else if(type==InjectType.VIEW){
            // When isViewRoot is true, the layout is attached to obj and inflate returns obj
            // itself. Otherwise the layout is inflated detached, with no parent.
            _LayoutView= LayoutInflater.from(((View)obj).getContext())
          .inflate(com.syrino.ecs.R.layout.activity_onkeycheck_list, null==obj||isViewRoot?(ViewGroup)obj:null);
       }

        if(type== InjectType.ACTIVITY){
            target.mini_refresh= (MiniRefreshLayout)(MiniRefreshLayout)((Activity)obj).findViewById(com.syrino.ecs.R.id.mini_refresh);
            target.onkey_event_data= (RecyclerView)(RecyclerView)((Activity)obj).findViewById(com.syrino.ecs.R.id.onkey_event_data);
            target.tv_empty= (ImageView)(ImageView)((Activity)obj).findViewById(com.syrino.ecs.R.id.tv_empty);
            target.title_text= (TextView)(TextView)((Activity)obj).findViewById(com.syrino.ecs.R.id.title_text);
            target.back_btn_layout= (LinearLayout)(LinearLayout)((Activity)obj).findViewById(com.syrino.ecs.R.id.back_btn_layout);
        }else if(type== InjectType.VIEW){
            // Lookups go through obj when the layout was attached to it, and through the detached
            // tree otherwise. An id that is not found leaves its field null.
            target.mini_refresh= (MiniRefreshLayout)(MiniRefreshLayout)(isViewRoot?(View)obj:_LayoutView).findViewById(com.syrino.ecs.R.id.mini_refresh);
            target.onkey_event_data= (RecyclerView)(RecyclerView)(isViewRoot?(View)obj:_LayoutView).findViewById(com.syrino.ecs.R.id.onkey_event_data);
            target.tv_empty= (ImageView)(ImageView)(isViewRoot?(View)obj:_LayoutView).findViewById(com.syrino.ecs.R.id.tv_empty);
            target.title_text= (TextView)(TextView)(isViewRoot?(View)obj:_LayoutView).findViewById(com.syrino.ecs.R.id.title_text);
            target.back_btn_layout= (LinearLayout)(LinearLayout)(isViewRoot?(View)obj:_LayoutView).findViewById(com.syrino.ecs.R.id.back_btn_layout);
        }
       // Returns null for ACTIVITY and the inflated view for VIEW, which is obj whenever
       // isViewRoot was set.
       return _LayoutView;
      }
  }
