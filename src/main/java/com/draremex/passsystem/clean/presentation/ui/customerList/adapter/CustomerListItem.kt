package com.draremex.passsystem.clean.presentation.ui.customerList.adapter

/**
 * A row of the customers list: a customer or a header.
 */
interface CustomerListItem
