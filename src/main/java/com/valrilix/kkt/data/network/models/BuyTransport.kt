/*
 * Holds one purchased line item that Jackson reads from or writes to JSON, carrying its quantity,
 * price, amounts, discounts, tax data and excise marks.
 */
package com.valrilix.kkt.data.network.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valrilix.kkt.catalog.goods.updates.GoodsFeature
import com.valrilix.kkt.catalog.goods.updates.GoodsUpdate
import com.valrilix.kkt.catalog.goods.updates.Money
import com.valrilix.kkt.catalog.goods.updates.Quantity

/**
 * Unknown JSON keys are skipped instead of failing the read, and each constructor parameter is
 * bound to the key named in its JsonProperty. goodsUpdate, unit, feature, exciseMarks, taxes and
 * taxGroup are nullable, while discounts is a non-null list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BuyTransport(
    @JsonProperty("reversal") val reversal: Boolean,
    @JsonProperty("goodsUpdate") val goodsUpdate: GoodsUpdate?,
    @JsonProperty("quantity") val quantity: Quantity,
    @JsonProperty("price") val price: Money,
    @JsonProperty("barcode") val barcode: String,
    @JsonProperty("code") val code: String,
    @JsonProperty("unit") val unit: GoodsUnitTransport?,
    @JsonProperty("feature") val feature: GoodsFeature?,
    @JsonProperty("amount") val amount: Money,
    @JsonProperty("discountAmount") val discountAmount: Money,
    @JsonProperty("chequePathDiscountAmount") val chequePathDiscountAmount: Money,
    @JsonProperty("department") val department: Int,
    @JsonProperty("discounts") val discounts: List<DiscountTransport>,
    @JsonProperty("exciseMarks") val exciseMarks: List<String>?,
    @JsonProperty("taxes") val taxes: List<TaxTransport>?,
    @JsonProperty("taxGroup") val taxGroup: TaxGroupTransport?
)
