package app.search

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatCreateRoleBinding
import app.resource2.DrawableRes
import com.ai.lib.network.server.response_model.SearchedVPBean
import com.ai.lib.view.AngleImageView
import com.bumptech.glide.i_2
import com.chad.library.adapter.base.BaseQuickAdapter
import app.support.e_2
import y4.d_2

class PelraLixAdapter(activity: Activity) : BaseQuickAdapter<SearchedVPBean, RecyclerView.ViewHolder>() {

    /**
     * A null item returns early, so a recycled holder keeps its previous name and avatar.
     */
    override fun j(holder: RecyclerView.ViewHolder, position: Int, itemData: SearchedVPBean?) {
        val vh = holder as PelraLixViewHolder
        val data = itemData ?: return
        val req0 = com.bumptech.glide.b_2.f(d())
        val req1 = req0.n(data.pelraLixIconUrl)
        val req2 = req1.I(d_2.b(e_2.d))
        // The same drawable goes to both j and e.
        val req3 = req2.j(DrawableRes.icon_alice) as i_2
        val req4 = req3.e(DrawableRes.icon_alice) as i_2
        val req5 = req4.d(com.bumptech.glide.load.engine.i_2.a) as i_2
        val target = vh.binding.avatar as AngleImageView
        req5.D(target)
        (vh.binding.nameText as TextView).text = data.pelraLixName
        (vh.binding.nameText as TextView).setTextColor(Color.parseColor("#AAFFFFFF"))
    }

    /**
     * The layout is inflated from parent.context, not from the context argument.
     */
    override fun l(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        val inflater = LayoutInflater.from(ctx)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = ChatCreateRoleBinding.inflate(inflater, parent, false)
        return PelraLixViewHolder(binding)
    }

    class PelraLixViewHolder(val binding: ChatCreateRoleBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
}
