/*
 * Turns each Model into a card row: flag from images by position, currency code, buy and sale
 * values scaled down by 100 and rounded to two decimals, a red, green or neutral colour with
 * matching arrow, and a description. Tapping the buy or sale value opens CurrencyTransfer with the
 * chosen side, its value, the row position, the currency and an array of the first twelve values
 * for that side. The fragments pass their own lists by reference, so refilling them and notifying
 * is how rows change.
 */
package com.IxnoTra.devisesdz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    public double [] lstSale ;
    public double [] lstBuy ;

    /**
     * Held by reference, so getItemCount and binding follow whatever the owning fragment has
     * loaded into this list.
     */
    private List<Model> modelList ;
    private Context mContext ;
    private List<Integer> images ;
    public RecyclerAdapter(Context mContext , List<Model> modelList , List<Integer> images) {
        this.mContext = mContext ;
        this.modelList = modelList ;
        this.images = images ;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item, parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Rebuilt on every bind from the first twelve models; while fewer are loaded, the rest
        // stay 0. The click handlers read these fields at click time, so they send the arrays from
        // the latest bind.
        lstSale = new double [12] ;
        lstBuy = new double [12] ;
        for (int i = 0; i <12 && i < modelList.size(); i++) {
            lstSale[i] = modelList.get(i).getSale();
            lstBuy[i] = modelList.get(i).getBuy();
        }
        // Stored values are a hundred times the shown rate: a raw 13456.7 becomes 134.567, then
        // Math.round(13456.7) = 13457 gives 134.57.
        double buy = modelList.get(position).getBuy();
        buy = buy / 100 ;
        double mBuyValue = Math.round(buy * 100.0) / 100.0 ;

        double sale = modelList.get(position).getSale();
        sale = sale / 100 ;
        double mSaleValue = Math.round(sale * 100.0) / 100.0 ;

        // images must have at least as many entries as modelList, or get throws for the extra
        // positions.
        holder.imageView.setImageResource(images.get(position));
        holder.Currency.setText(modelList.get(position).getCurrency());
        // Shown with two decimals, so 134.5 shows as "134.50" and 134.57 as "134.57".
        holder.buy.setText(String.format(Locale.US, "%.2f", mBuyValue));
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext , CurrencyTransfer.class);
                // CurrencyTransfer gets the side tapped, its rounded value, the row, the currency
                // text and every buy value from the latest bind.
                intent.putExtra("Selected" , "Buy");
                intent.putExtra("Value" , mBuyValue);
                // position is the one captured at this bind; the next bind of this holder replaces
                // the listener, so it does not go stale.
                intent.putExtra("position" , position);
                intent.putExtra("Currency" , holder.Currency.getText());
                intent.putExtra("lstBuy" , lstBuy);

                mContext.startActivity(intent);
            }
        });
        holder.sale.setText(String.format(Locale.US, "%.2f", mSaleValue));
        holder.sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext , CurrencyTransfer.class);
                intent.putExtra("Selected" , "Sale");
                intent.putExtra("Value" , mSaleValue);
                intent.putExtra("position" , position);
                intent.putExtra("Currency" , holder.Currency.getText());
                // The sale side sends only lstSale, under its own key; lstBuy is not included.
                intent.putExtra("lstSale" , lstSale);
                mContext.startActivity(intent);
            }
        });
        // getColor must not return null. Any value other than red or green sets black text and no
        // arrow.
        if(modelList.get(position).getColor().equals("red")) {
            // Red colours both values and shows the down arrow; green below shows the up arrow.
            holder.buy.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.sale.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.ArrowImg.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
        }
        else if (modelList.get(position).getColor().equals("green")){
            holder.buy.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.sale.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.ArrowImg.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
        }
        else{
            holder.buy.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.sale.setTextColor(mContext.getResources().getColor(R.color.black));
            // Clearing the arrow matters because a recycled row may still show the arrow from an
            // earlier item.
            holder.ArrowImg.setImageDrawable(null);
        }
        holder.description.setText(String.valueOf(modelList.get(position).getDescription()));
    }
    @Override
    public int getItemCount() {
        // Row count is the current models size, zero until the first prices callback fills it.
        return modelList.size();
    }
    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView Currency ;
        private TextView buy ;
        private TextView sale ;
        private TextView description ;
        private CardView Card ;
        private ImageView ArrowImg ;
        private ImageView imageView ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ArrowImg = itemView.findViewById(R.id.arrow) ;
            Currency = itemView.findViewById(R.id.currency) ;
            buy = itemView.findViewById(R.id.buy);
            sale = itemView.findViewById(R.id.sale) ;
            description = itemView.findViewById(R.id.description) ;
            Card = itemView.findViewById(R.id.card);
            imageView = itemView.findViewById(R.id.image) ;
        }
    }
}
