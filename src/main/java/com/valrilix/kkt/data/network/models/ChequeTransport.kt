/*
 * Holds one cheque for Jackson to map to and from JSON: its numbers, cancel flag, line items,
 * payments, discounts with a cheque-level discount amount, date, and optional assistant and user
 * objects. Each property is bound to an explicit JSON key through @JsonProperty, so renaming a
 * Kotlin property does not change the JSON it reads or writes.
 */
package com.valrilix.kkt.data.network.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valrilix.kkt.catalog.goods.updates.Money
import java.util.Date

/**
 * Unknown JSON keys are skipped while reading instead of failing, so extra fields do not break
 * mapping. Only the nullable properties are declared to accept null. The user object and the
 * numeric user_id are read from separate keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChequeTransport(
        @JsonProperty("canceled") val canceled: Boolean,
        @JsonProperty("number") val number: Int,
        @JsonProperty("originalNumber") val originalNumber: Int,
        @JsonProperty("consist") val consist: List<BuyTransport>,
        @JsonProperty("payments") val payments: List<PaymentTransport>,
        @JsonProperty("date") val date: Date,
        @JsonProperty("assistant") val assistant: AssistantTransport?,
        @JsonProperty("selectedChequePosition") val selectedChequePosition: Int,
        @JsonProperty("discounts") val discounts: List<DiscountTransport>,
        @JsonProperty("chequeDiscountAmount") val chequeDiscountAmount: Money,
        @JsonProperty("restoreTransactionNumber") val restoreTransactionNumber: Long,
        @JsonProperty("sessionECR") val sessionECR: Int,
        @JsonProperty("inn") val inn: String?,
        @JsonProperty("serialECR") val serialECR: String?,
        @JsonProperty("user") val user: ChequeUserTransport?,
        @JsonProperty("user_id") val user_id: Long
)
