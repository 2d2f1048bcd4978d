/*
 * Lists hobby tags. Each row shows the tag name and marks its container selected from the bean's
 * isSelect flag. It shows an icon only when iconUrl is not empty, loading it with Glide without
 * disk caching.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPersonalInfoHobbyBinding
import app.resource2.LayoutIds
import com.ai.lib.network.server.response_model.PersonHobbyBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter

class PersonHobbyAdapter : BaseQuickAdapter<PersonHobbyBean, PersonHobbyAdapter.PersonHobbyViewHolder>(){
  override fun onCreateViewHolder(
    context: Context,
    parent: ViewGroup,
    viewType: Int
  ): PersonHobbyViewHolder {
    val view = LayoutInflater.from(context).inflate(LayoutIds.item_personal_info_hobby,parent,false)
    val binding = ItemPersonalInfoHobbyBinding.bind(view);
    return PersonHobbyViewHolder(binding)
  }

  override fun onBindViewHolder(holder: PersonHobbyViewHolder, position: Int, item: PersonHobbyBean?) {
    // The outer let runs even for a null item; the inner safe call is what skips binding when the
    // item is null.
    item.let {
      it?.let {
        holder.binding.tvTag.text = it.name
        // Setting isSelected on every bind stops a recycled row from carrying another tag's
        // selection.
        holder.binding.constantContainer.isSelected = it.isSelect

        // An empty iconUrl hides the icon instead of starting a load.
        if(it.iconUrl.isEmpty()){
          holder.binding.ivIcon.hide()
        }else{
          holder.binding.ivIcon.show()
          Glide.with(context).load(it.iconUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.binding.ivIcon)
        }
      }

    }
  }

  class PersonHobbyViewHolder(binding:ItemPersonalInfoHobbyBinding): RecyclerView.ViewHolder(binding.root) {
    val binding = binding
  }
}
