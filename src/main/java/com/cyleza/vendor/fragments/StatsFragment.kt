/*
 * Shows a vendor's view statistics: three counters, a per-product list, a progress bar and
 * pull-to-refresh. The fragment builds a StatsViewModel around a SessionManager through an inline
 * factory, binds its views, subscribes to the view model's LiveData, then asks it to load. Both
 * the first load and each swipe call loadStats, and results come back only through the observers,
 * which set text, submit the list and toggle the loading indicators.
 */
package com.cyleza.vendor.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyleza.vendor.R
import com.cyleza.vendor.adapters.ProductsStatsAdapter
import com.cyleza.vendor.utils.SessionManager
import com.cyleza.vendor.viewmodels.StatsViewModel

class StatsFragment : Fragment() {

    private lateinit var viewModel: StatsViewModel
    private lateinit var sessionManager: SessionManager
    private lateinit var productsAdapter: ProductsStatsAdapter

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var tvTotalViews: TextView
    private lateinit var tvUniqueVisitors: TextView
    private lateinit var tvProductsWithoutViews: TextView
    private lateinit var rvProductsStats: RecyclerView


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sessionManager = SessionManager(requireContext())
        // The provider is scoped to this fragment, so after recreation such as rotation it returns
        // the stored StatsViewModel and skips the factory; create runs only when no instance
        // exists yet.
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is unchecked because the factory ignores modelClass and always
                    // builds a StatsViewModel.
                    return StatsViewModel(sessionManager) as T
                }
            })[StatsViewModel::class.java]

        // Views and the adapter are bound before observers are attached, since every observer
        // writes into them.
        initViews(view)
        observeViewModel()

        swipeRefresh.setOnRefreshListener {
            viewModel.loadStats()
        }

        // Runs on every view creation, so a retained view model reloads even if it already holds
        // data.
        viewModel.loadStats()
    }

    private fun initViews(view: View) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        progressBar = view.findViewById(R.id.progressBar)
        tvTotalViews = view.findViewById(R.id.tvTotalViews)
        tvUniqueVisitors = view.findViewById(R.id.tvUniqueVisitors)
        tvProductsWithoutViews = view.findViewById(R.id.tvProductsWithoutViews)
        rvProductsStats = view.findViewById(R.id.rvProductsStats)

        rvProductsStats.layoutManager = LinearLayoutManager(requireContext())
        productsAdapter = ProductsStatsAdapter()
        rvProductsStats.adapter = productsAdapter
    }

    private fun observeViewModel() {

        // Observers tied to viewLifecycleOwner are dropped when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.totalViews.observe(viewLifecycleOwner) {
            Log.d("TFSR_STATS_VIEW", "totalViews = $it")
            tvTotalViews.text = it.toString()
        }

        viewModel.uniqueVisitors.observe(viewLifecycleOwner) {
            Log.d("TFSR_STATS_VIEW", "uniqueVisitors = $it")
            tvUniqueVisitors.text = it.toString()
        }

        viewModel.productsWithoutViews.observe(viewLifecycleOwner) {
            Log.d("TFSR_STATS_VIEW", "productsWithoutViews = $it")
            tvProductsWithoutViews.text = it.toString()
        }

        // 商品统计列表
        viewModel.productsStats.observe(viewLifecycleOwner) { products ->
            productsAdapter.submitList(products)
        }

        // 错误提示
        viewModel.error.observe(viewLifecycleOwner) { msg ->
            msg?.let {
                // The error text takes over the total views field until the next totalViews value
                // replaces it; a null message leaves the field unchanged.
                tvTotalViews.text = "错误: $it"
            }
        }

        // 进度条
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            // One flag drives both indicators, so the swipe spinner stops as soon as loading turns
            // false.
            swipeRefresh.isRefreshing = loading
        }
    }
}
