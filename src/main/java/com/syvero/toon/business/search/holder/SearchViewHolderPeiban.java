/*
 * Holder that finds its head image, title and subtitle views once in the constructor and keeps
 * them as fields. Its bindHolder writes nothing into them and does not call the base binding.
 */
package com.syvero.toon.business.search.holder;

import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.common.ui.view.ShapeImageView;

public class SearchViewHolderPeiban extends SearchViewHolderBase {
	ShapeImageView img ;
	TextView tv_title ;
	TextView tv_subTitle ;
	public SearchViewHolderPeiban(View convertView, boolean isOneType,
			SearchResultAdapter.OnSearchItemClickListener listener) {
		super(convertView, isOneType, listener);

		img = (ShapeImageView) itemView.findViewById(R.id.img_head) ;
		tv_title = (TextView) itemView.findViewById(R.id.tv_title) ;
		tv_subTitle = (TextView) itemView.findViewById(R.id.tv_subTitle) ;
	}

	/**
	 * Empty body, so a recycled row keeps the image and text of its previous binding.
	 */
	@Override
	public void bindHolder(SearchResultItemBaseType item, int position) {
	}
}
