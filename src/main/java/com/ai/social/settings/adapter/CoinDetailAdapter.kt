/*
 * Shows coin transactions through BaseQuickAdapter. onCreateViewHolder inflates the coin detail
 * layout once per holder. onBindViewHolder then fills the row from one VPIncomeDetailBean: it
 * picks the income or expenditure wording and icon from the bean's type, then writes the time,
 * description, amount and balance.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLayoutCoinDetailBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import com.ai.lib.network.server.response_model.VPIncomeDetailBean
import com.ai.lib.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class CoinDetailAdapter : BaseQuickAdapter<VPIncomeDetailBean, CoinDetailAdapter.CoinDetailViewHolder>() {
    override fun onBindViewHolder(
        holder: CoinDetailViewHolder,
        position: Int,
        item: VPIncomeDetailBean?
    ) {
        // A null item binds nothing, so the row keeps whatever it showed before.
        item?.let {
            // Type 1 selects the income title, label and icon, and type 0 selects the expenditure
            // ones.
            if(it.type == 1){
                holder.binding.tvIncomeTitle.text = "Income"
                holder.binding.tvLabelIncome.text = "Income"
                holder.binding.ivIncomeIcon.setImageResource(DrawableRes.icon_income)
            }else if(it.type == 0){
                holder.binding.tvIncomeTitle.text = "Expenditure"
                holder.binding.tvLabelIncome.text = "Expenditure"
                holder.binding.ivIncomeIcon.setImageResource(DrawableRes.icon_expenditure)
            }
            // createTime is written with the pattern year/month/day followed by the 24-hour hour
            // and minute.
            holder.binding.tvIncomeTime.text = DateUtils.formatDate(it.createTime,"yyyy/MM/dd HH:mm")
            holder.binding.tvIncomeDesc.text = it.content
            holder.binding.tvIncomeValue.text = it.realCoins.toString()
            holder.binding.tvBalanceValue.text = it.balance.toString()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): CoinDetailViewHolder {
        // The row is inflated with the parent for its layout params but is not attached, because
        // RecyclerView attaches rows itself.
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_layout_coin_detail, parent,false)
        return CoinDetailViewHolder(ItemLayoutCoinDetailBinding.bind(view))
    }


    class CoinDetailViewHolder(binding: ItemLayoutCoinDetailBinding) : RecyclerView.ViewHolder(binding.root){
        val binding = binding
    }
}
