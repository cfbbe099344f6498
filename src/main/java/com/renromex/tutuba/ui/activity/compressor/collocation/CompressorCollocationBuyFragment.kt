/*
 * Shows one compressor collocation for purchase: its banner images, price and web detail, plus a
 * paged two-column grid of devices the user picks before buying. Setters fill in the collocation
 * and optional reservation before the fragment is shown. The view model then loads the detail and
 * device pages, and the LiveData observers fill the grid and a SparseArray page cache. The page
 * buttons read that cache first and only request a page that is not cached. The buy button passes
 * the collocation, the reservation and the selected devices to the pay activity.
 */
package com.renromex.tutuba.ui.activity.compressor.collocation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.common.RecycleViewOnItemClickListener
import com.renromex.helmetclient.view.LoadingView
import com.renromex.helmetclient.view.dialog.DialogUtil
import com.renromex.tutuba.R
import com.renromex.tutuba.common.BeanModel
import com.renromex.tutuba.common.GlideEngine
import com.renromex.tutuba.ui.activity.common.BannerGlideImageLoader
import com.renromex.tutuba.ui.activity.compressor.CompressorCollocationPayActivity
import com.renromex.tutuba.ui.activity.compressor.adapter.CompressorCollocationChooseDeviceAdapter
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDetail
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDevice
import com.renromex.tutuba.ui.activity.compressor.bean.Reserved
import com.renromex.tutuba.ui.activity.compressor.dialog.CompressorCollocationShareDialog
import com.renromex.tutuba.ui.widget.NoScrollWebView
import com.renromex.tutuba.utils.DpUtils
import com.renromex.tutuba.utils.GsonUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.util.BitmapUtil
import com.util.constant.BundleKeys
import com.renromex.tutuba.utils.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

/**
 * 购买配置 fragment
 */
class CompressorCollocationBuyFragment : BaseFragment() {

    /**
     * Unit price taken from the collocation's devicePrice in initData; setTotalText multiplies it
     * by the selection count.
     */
    private var price = 0.0

    /**
     * Device lists cached per page under a zero-based key (page 1 sits at key 0), so moving back
     * and forth between pages restores each page's list without a new request.
     */
    private lateinit var adapterDataArray: SparseArray<List<CollocationDevice>>
    private var hasNext: Boolean = true
    /**
     * Page shown in the grid, counted from 1. The next button raises it before its request, so the
     * observer stores the response under key pageNo - 1.
     */
    private var pageNo: Int = 1 //默认为1 每次翻页均会更新
    /**
     * Page count from the last response. The next button uses it as the upper bound.
     */
    private var pageTotal: Int = 1
    private lateinit var adapter: CompressorCollocationChooseDeviceAdapter
    /**
     * When true the grid is collapsed to 140dp; when false it is 280dp.
     */
    private var isShrink: Boolean = false
    private var collocationBean: Collocation? = null
    private var reserveBean: Reserved? = null
    private lateinit var pictureSelector: PictureSelector
    private lateinit var viewModel : CompressorCollocationBuyViewModel

    /**
     * Derived in setReserveBean: true only when a non-null reservation was set.
     */
    private var isReserve: Boolean = false //默认为false 当携带预约参数时才为true


    /**
     * Returns this so it can be chained after newInstance().
     */
    fun setCollocationData(data: Collocation?): CompressorCollocationBuyFragment{
        this.collocationBean = data
        return this
    }

    /**
     * Also refreshes isReserve. Passing null sets it back to false.
     */
    fun setReserveBean(data: Reserved?): CompressorCollocationBuyFragment{
        this.reserveBean = data
        isReserve =  reserveBean != null
        return this
    }

    override fun layoutId(): Int {
        return R.layout.compressor_collocation_buy_fragment;
    }

    /**
     * The adapter is created here, and initLis and the deviceList observer both use it, so this
     * must run before them. The progress dialog shown here stays up until the deviceList observer
     * dismisses it.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorCollocationBuyViewModel::class.java)

        DialogUtil.showProgressDialog(requireContext())
        // A missing collocation sends -1 as the id and 0 as the company id. The first device
        // request is always for pageNo 1.
        viewModel.getDetail(collocationBean?.id?:-1)
        viewModel.getCollocationDevice(collocationBean?.companyId?:0, pageNo)

        adapterDataArray = SparseArray()
        // The adapter starts with an empty list. adapter.update later swaps in each page's
        // records.
        val mutableList: MutableList<CollocationDevice>? = ArrayList()
        adapter = CompressorCollocationChooseDeviceAdapter(requireContext(), mutableList)
        requireView().findViewById<RecyclerView>(R.id.choose_recycler).adapter = adapter
    }

    override fun initView() {
        pictureSelector = PictureSelector.create(this)

        // Two columns. The vertical and horizontal divider decorations below add spacing between
        // rows and between columns.
        requireView().findViewById<RecyclerView>(R.id.choose_recycler).layoutManager = GridLayoutManager(requireContext(), 2);

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.recycler_item_divider_transparent_space_v_5)!!)
        val dividerItemDecoration1 = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
        dividerItemDecoration1.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.recycler_item_divider_transparent_space_h_5)!!)

        requireView().findViewById<RecyclerView>(R.id.choose_recycler).addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.choose_recycler).addItemDecoration(dividerItemDecoration1)

    }

    override fun initData() {
        // Static fields come straight from the passed collocation. The detail observer's result is
        // not used yet.
        collocationBean?.let {
            showDetailView()

            setBanner(collocationBean?.deviceImageAddress)
            // An empty string makes setExplain fall back to its default image URL.
            setExplain("")
            requireView().findViewById<NoScrollWebView>(R.id.detail_web).loadData(it.deviceRemark)
            price = it.devicePrice
            requireView().findViewById<TextView>(R.id.name_tv).text = it.deviceName
            requireView().findViewById<TextView>(R.id.price_tv).text = getString(R.string.compressor_reserve_price_str, String.format("%.2f", price))

            // The total starts at one unit before anything is selected.
            setTotalText(1)
        }

        viewModel.detail.observe(viewLifecycleOwner) { bean : CollocationDetail? ->
            //todo 更新 详情
        }

        // A null result or an empty first page shows the empty state. Otherwise the records are
        // cached under pageNo - 1 and shown. An empty later page still goes into the cache, which
        // means the next button finds an empty entry and requests it again.
        viewModel.deviceList.observe(viewLifecycleOwner) { bean : BeanModel<CollocationDevice>? ->
            DialogUtil.dismissProgressDialog ()
            if (bean == null){//数据为空
                showEmpty(true)
            }else {
                hasNext = pageNo < bean.pages
                pageTotal = bean.pages

                if (bean.records.isNullOrEmpty() && pageNo == 1){//无数据
                    showEmpty(true)
                }else {
                    showEmpty(false)

                    adapterDataArray.put(pageNo - 1, bean.records)
                    adapter.update(bean.records)

                    setPageText()
                }
            }
        }

    }

    override fun initLis() {
        requireView().findViewById<TextView>(R.id.share_tv).setOnClickListener {
            showShareDialog()
        }

        requireView().findViewById<TextView>(R.id.buy_btn).setOnClickListener {
            if (adapter.selectList.isNullOrEmpty()){
                ToastUtils.show(R.string.compressor_reserve_min_num_str)
            }else {
                // The selection is copied into an ArrayList because putParcelableArrayListExtra
                // only accepts that type.
                val list = ArrayList<CollocationDevice>(adapter.selectList!!)
                startActivityForResult(
                    Intent(requireContext(), CompressorCollocationPayActivity::class.java)
                        .putExtra(BundleKeys.COLLOCATION_DATA, collocationBean)
                        .putExtra(BundleKeys.COLLOCATION_RESERVE_DATA, reserveBean)
                        .putParcelableArrayListExtra(BundleKeys.COLLOCATION_SELECT_LIST, list), 10088)
            }
        }

        // Each tap flips isShrink. The arrow turns 180 degrees when collapsed, and the grid height
        // switches between 140dp and 280dp.
        requireView().findViewById<ImageView>(R.id.shrink_iv).setOnClickListener {
            isShrink = !isShrink
            val layoutParams = requireView().findViewById<RecyclerView>(R.id.choose_recycler).layoutParams
            if (isShrink){//收起列表
                requireView().findViewById<ImageView>(R.id.shrink_iv).setRotation(180f)
                layoutParams.height = DpUtils.dp2px(requireContext(), 140f)
            }else {
                requireView().findViewById<ImageView>(R.id.shrink_iv).setRotation(0f)
                layoutParams.height = DpUtils.dp2px(requireContext(), 280f)
            }
            requireView().findViewById<RecyclerView>(R.id.choose_recycler).layoutParams = layoutParams
        }
        
        //下一页
        requireView().findViewById<TextView>(R.id.next_tv).setOnClickListener { 
            // The current page's list is saved first so that coming back keeps it. Example: on
            // page 1 of 3, the list goes to key 0, then key 1 is checked. If key 1 is empty,
            // pageNo becomes 2 and page 2 is requested, and the observer stores it at key 1. If
            // key 1 is cached, it is shown at once.
            if (pageNo < pageTotal){
                adapterDataArray.put(pageNo - 1, adapter.list)

                val listDevice = adapterDataArray[pageNo]
                if (listDevice == null || listDevice.isEmpty()) {//本地无数据 请求网络
                    pageNo += 1

                    DialogUtil.showProgressDialog(requireContext())
                    viewModel.getCollocationDevice(collocationBean?.companyId?:0, pageNo)
                }else {//本地有数据
                    adapter.update(adapterDataArray[pageNo])
                    pageNo += 1
                }
                setPageText()
            }
        }

        //上一页
        requireView().findViewById<TextView>(R.id.up_tv).setOnClickListener { 
            // Example: on page 2, the current list is saved at key 1, the list at key 0 is shown
            // and pageNo becomes 1. On page 1 only the page text is refreshed.
            if (pageNo > 1){
                adapterDataArray.put(pageNo - 1, adapter.list)
                adapter.update(adapterDataArray[pageNo - 2])
                pageNo -= 1
            }
            setPageText()
        }
        
        //图文1
        requireView().findViewById<TextView>(R.id.detail_title_tv).setOnClickListener {
            showDetailView()
        }
        
        //图文2
        requireView().findViewById<TextView>(R.id.lease_show_tv).setOnClickListener {
            showExplainView()
        }

        //图文置顶1
        requireView().findViewById<TextView>(R.id.detail_title_top_tv).setOnClickListener {
            showDetailView()
        }

        //图文置顶2
        requireView().findViewById<TextView>(R.id.lease_show_top_tv).setOnClickListener {
            showExplainView()
        }

        // After each selection change the total is recalculated. The adapter's selectList is read
        // at that moment, and a null list counts as 1.
        adapter.setItemClickListener(object : RecycleViewOnItemClickListener<CollocationDevice>() {
            override fun onItemClick(view: View, item: CollocationDevice, position: Int) {
                //选中变化的
                setTotalText(adapter.selectList?.size?:1)
            }
        })
        
        
    }

    /**
     * Shows the explain image in place of the web detail. It marks both the inline tabs and the
     * pinned tab copies, so the two tab rows stay in sync.
     */
    private fun showExplainView() {
        requireView().findViewById<ImageView>(R.id.explain_iv).visibility = View.VISIBLE
        requireView().findViewById<NoScrollWebView>(R.id.detail_web).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.detail_title_tv).isSelected = false
        requireView().findViewById<TextView>(R.id.detail_title_top_tv).isSelected = false
        requireView().findViewById<TextView>(R.id.lease_show_tv).isSelected = true
        requireView().findViewById<TextView>(R.id.lease_show_top_tv).isSelected = true
    }

    /**
     * Mirrors showExplainView: the web detail is shown and the first tab is selected in both tab
     * rows.
     */
    private fun showDetailView() {
        requireView().findViewById<NoScrollWebView>(R.id.detail_web).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.explain_iv).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.detail_title_tv).isSelected = true
        requireView().findViewById<TextView>(R.id.detail_title_top_tv).isSelected = true
        requireView().findViewById<TextView>(R.id.lease_show_tv).isSelected = false
        requireView().findViewById<TextView>(R.id.lease_show_top_tv).isSelected = false
    }
    
    
    /**
     * The grid, paging controls, collapse arrow and buy bar are hidden or shown together, and the
     * LoadingView shows its empty state in their place.
     */
    private fun showEmpty(empty: Boolean){
        if (empty){
            requireView().findViewById<RecyclerView>(R.id.choose_recycler).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.total_page_tv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.up_tv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.next_tv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.shrink_iv).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.buy_lay).visibility = View.GONE

            requireView().findViewById<LoadingView>(R.id.choose_loading).showEmpty()
        }else {
            requireView().findViewById<LoadingView>(R.id.choose_loading).hideView()

            requireView().findViewById<RecyclerView>(R.id.choose_recycler).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.total_page_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.up_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.next_tv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.shrink_iv).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.buy_lay).visibility = View.VISIBLE
        }
    }

    /**
     * Example: with price 12.5 and index 3, the money text reads "¥ 37.50".
     */
    private fun setTotalText(index: Int){
        requireView().findViewById<TextView>(R.id.buy_num_tv).text = getString(R.string.compressor_collocation_reserve_num_str, index)
        requireView().findViewById<TextView>(R.id.buy_money_tv).text = "¥ ${String.format("%.2f", price * index)}"
    }
    
    /**
     * Page numbers are shown as 1-based, matching pageNo.
     */
    private fun setPageText(){
        requireView().findViewById<TextView>(R.id.total_page_tv).text = getString(R.string.total_page, pageTotal)
        requireView().findViewById<TextView>(R.id.page_tv).text = pageNo.toString()
    }

    /**
     * picAddrs is a JSON array of image URLs. Empty or null input hides the banner. Otherwise the
     * banner rotates every 5000 ms, and tapping an image opens the preview at that position.
     */
    private fun setBanner(picAddrs: String?){
        if (TextUtils.isEmpty(picAddrs)){
            requireView().findViewById<Banner>(R.id.banner).visibility = View.GONE
            return
        }

        val imgs = GsonUtils.getGson().fromJson<ArrayList<String>>(picAddrs, object : TypeToken<ArrayList<String?>?>() {}.type)

        requireView().findViewById<Banner>(R.id.banner).setImageLoader(BannerGlideImageLoader())
        requireView().findViewById<Banner>(R.id.banner).setDelayTime(5000)
        requireView().findViewById<Banner>(R.id.banner).setImages(imgs)
        requireView().findViewById<Banner>(R.id.banner).setOnBannerListener { position -> preview(imgs, position) }
        requireView().findViewById<Banner>(R.id.banner).start()
    }

    /**
     * Each URL is wrapped in a LocalMedia path, so the external preview can page through all
     * banner images starting at the tapped one.
     */
    private fun preview(list: List<String>, position: Int){
        val medias = ArrayList<LocalMedia>()
        for (url in list) {
            val media = LocalMedia()
            media.path = url
            medias.add(media)
        }

        pictureSelector.themeStyle(R.style.picture_default_style)
            .imageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(position, medias)
    }

    /**
     * Uses the first URL of the album JSON array when it has one, and otherwise the default URL.
     */
    private fun setExplain(album: String?){
        var glideUrl = "https://res.shop.example/lease_explain.png"
        if (!TextUtils.isEmpty(album)){
            var imgs = GsonUtils.getGson().fromJson<ArrayList<String>>(album, object : TypeToken<ArrayList<String?>?>() {}.type)
            if (imgs != null && imgs.isNotEmpty()){
                glideUrl =  imgs[0]
            }
        }

        // A timestamp query is appended and disk caching is turned off, so every call fetches the
        // image again instead of reusing a cached copy.
        Glide.with(this)
            .asBitmap()
            .load("$glideUrl?${System.currentTimeMillis()}")
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // The loaded bitmap is passed through BitmapUtil.getBitmap with 1080 before
                    // being shown in explain_iv.
                    requireView().findViewById<ImageView>(R.id.explain_iv).setImageBitmap(BitmapUtil.getBitmap(resource, 1080, true))
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun showShareDialog(){
        // The dialog is given a fixed string argument, not data from the collocation.
        val dialog = CompressorCollocationShareDialog(requireContext(), "1121212121212")
        dialog.show()
    }
    
    companion object {
        /**
         * No arguments bundle is set. The data arrives only through setCollocationData and
         * setReserveBean.
         */
        fun newInstance(): CompressorCollocationBuyFragment {
            return CompressorCollocationBuyFragment()
        }
    }
}
