package com.zentenix.page.main.size.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.island.IslandViewSettingManager
import app.ui.sizesetting.SizeSettingViewModel
import app.ui.sizesetting.SizeStepClickListener
import app.ui.sizesetting.SizeStepReverseClickListener
import app.ui.sizesetting.SizeValuesObserver
import app.util.CommonUtils
import databinding.FragmentIslandSizeSettingBinding
import kotlin.jvm.internal.Ref

/**
 * The island's size and place: width, height, x ("corner") and y ("spacing"), each a percentage
 * shown on a progress bar with a step down and a step up button.
 */
class IslandSizeSettingFragment : Fragment() {

    val viewModel: SizeSettingViewModel by viewModels()

    lateinit var binding: FragmentIslandSizeSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIslandSizeSettingBinding.inflate(inflater, container, false)
        // Opened from the main screen the page shows its own title bar with a back button.
        binding.mainTitleBar.visibility = if (viewModel.fromMain) View.VISIBLE else View.GONE
        binding.titleBarBack.setOnClickListener { findNavController().navigateUp() }
        // One tap moves a value by one percent.
        val minStep = Ref.IntRef().apply { element = 1 }
        binding.widthMinus.setOnClickListener(SizeStepClickListener(this, minStep, 0))
        binding.widthPlus.setOnClickListener(SizeStepReverseClickListener(this, minStep, 0))
        binding.heightMinus.setOnClickListener(SizeStepClickListener(this, minStep, 1))
        binding.heightPlus.setOnClickListener(SizeStepReverseClickListener(this, minStep, 1))
        binding.cornerPlus.setOnClickListener(SizeStepClickListener(this, minStep, 2))
        binding.cornerMinus.setOnClickListener(SizeStepReverseClickListener(this, minStep, 2))
        binding.spacingPlus.setOnClickListener(SizeStepClickListener(this, minStep, 3))
        binding.spacingMinus.setOnClickListener(SizeStepReverseClickListener(this, minStep, 3))
        viewModel.initialSetupLiveData.observe(viewLifecycleOwner, SizeValuesObserver(this, 0))
        for (value in listOf(viewModel.widthValue, viewModel.heightValue, viewModel.xValue, viewModel.yValue)) {
            value.observe(viewLifecycleOwner) { islandFollows() }
        }
        return binding.root
    }

    /**
     * Gives the island the shown values at once, worked out as IslandViewSettingManager.initData
     * works out the stored ones.
     */
    private fun islandFollows() {
        val manager = IslandViewSettingManager
        val width = manager.widthRange * (viewModel.widthValue.value ?: return) / 100
        val height = manager.maxHeight * (viewModel.heightValue.value ?: return) / 100
        val screenWidth = CommonUtils.getScreenWidth(requireContext())
        val x = (screenWidth - manager.baseWidth - width) * (viewModel.xValue.value ?: return) / 100
        val y = CommonUtils.getScreenHeight(requireContext()) * (viewModel.yValue.value ?: return) / 100
        manager.updateLayout(width, height, x, y)
    }
}
