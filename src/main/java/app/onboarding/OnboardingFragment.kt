/*
 * Runs a four-page intro pager whose Skip, Next and Continue buttons either move to the next page
 * or finish onboarding. onViewCreated fills the fragment list, then setupPager builds the adapter
 * and registers this class as the page listener. Only after that can updateDots read the adapter's
 * count, so this order is required. onPageSelected keeps currentPosition in step, redraws the
 * dots, starts the selected page's animation and swaps Next for Continue on the last page.
 * Finishing marks the intro completed and opens StartActivity from the interstitial helper's
 * callback.
 */
package app.onboarding

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.torvato.chatgpt.R
import com.torvato.chatgpt.activity.StartActivity
import com.torvato.chatgpt.ad_pack_1.ads.InterstitialAdHelper
import util.AdFreeChecker
import databinding.OnboardingBinding

import java.util.ArrayList

class OnboardingFragment : BaseBindingFragment<OnboardingBinding>(), ViewPager.OnPageChangeListener {

    private lateinit var pagerAdapter: IntroPagerAdapter
    private var currentPosition = 0
    private var currentFragment: Fragment? = null
    /**
     * Filled once in onViewCreated, and the list order is the page order, so index 3 is the last
     * page.
     */
    private var fragments: MutableList<Fragment> = ArrayList()

    override fun createBinding(): OnboardingBinding = OnboardingBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep up to 4 pages off-screen
        binding.viewPager.offscreenPageLimit = 4

        // Button actions
        binding.btnSkip.setOnClickListener { onSkipClicked() }
        binding.btnNext.setOnClickListener { onNextClicked() }
        binding.btnContinue.setOnClickListener { onContinueClicked() }

        // Pages
        fragments.apply {
            add(IntroFragmentOne())
            add(IntroFragmentTwo())
            add(IntroductionFragment3())
            add(IntroductionFragment4())
        }

        // Must run before updateDots, which reads pagerAdapter.count from a lateinit field that is
        // only assigned here.
        setupPager()
        updateDots(0)
    }

    private fun launchMainWithAd() {
        // The flag is set before the ad call, so it does not depend on the ad callback running.
        AdFreeChecker.INSTANCE.isIntroCompleted = true

        // Show the interstitial, then open StartActivity with a slide animation
        val next = Intent(requireActivity(), StartActivity::class.java)
        // StartActivity is opened only inside the callback passed to this call.
        InterstitialAdHelper.showInterstitialIfEnabled(requireActivity(), true) {
            startActivity(
                next,
                ActivityOptions.makeCustomAnimation(
                    activity,
                    R.anim.anim_right_to_left,
                    R.anim.no_animation
                ).toBundle()
            )
        }
    }

    private fun onSkipClicked() = launchMainWithAd()

    /**
     * With four pages, Next moves from position 2 to 3. At position 3 the check 3 < 3 fails, but
     * onPageSelected has already hidden btnNext, so the first branch finishes onboarding.
     */
    private fun onNextClicked() {
        // btnNext is GONE only after onPageSelected reached IntroductionFragment4. On the last page
        // Next leaves onboarding instead of paging.
        if (binding.btnNext.visibility == View.GONE) {
            launchMainWithAd()
        } else if (currentPosition < pagerAdapter.count - 1) {
            // The pre-increment updates currentPosition before the pager moves, and onPageSelected
            // then stores the same value again.
            binding.viewPager.setCurrentItem(++currentPosition)
        }
    }

    /**
     * Continue is visible only on the last page, where btnNext is GONE, so in practice it takes
     * the finishing branch.
     */
    private fun onContinueClicked() {
        if (binding.btnNext.visibility == View.GONE) {
            launchMainWithAd()
        } else if (currentPosition < pagerAdapter.count - 1) {
            binding.viewPager.setCurrentItem(++currentPosition)
        }
    }

    private fun setupPager() {
        pagerAdapter = IntroPagerAdapter(fragments, childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(this)
    }

    /**
     * Rebuilds every bullet on each call, paints them all white, then paints the current one
     * dot_select. For example, updateDots(2) with four pages highlights the third bullet.
     */
    fun updateDots(currentPage: Int) {
        val dotsCount = pagerAdapter.count
        val dots = arrayOfNulls<TextView>(dotsCount)
        binding.dotsLayout.removeAllViews()
        for (i in 0 until dotsCount) {
            dots[i] = TextView(requireActivity()).apply {
                text = Html.fromHtml("\u2022")
                textSize = 35f
                setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            }
            binding.dotsLayout.addView(dots[i])
        }
        // currentPage must be below dotsCount, or dots[currentPage] throws.
        if (dotsCount > 0) {
            dots[currentPage]!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.dot_select))
        }
    }

    override fun onPageScrolled(pos: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * ViewPager calls this for swipes as well as for setCurrentItem, which keeps currentPosition
     * in step with swipes.
     */
    override fun onPageSelected(position: Int) {
        currentPosition = position
        updateDots(position)

        // Start the intro animation of the selected page
        currentFragment = pagerAdapter.getItem(position)
        // Each branch checks the index its fragment has in the list, so an animation starts only
        // when its page is at the expected position.
        when (currentFragment) {
            is IntroFragmentOne -> if (currentPosition == 0) (currentFragment as IntroFragmentOne).startIntroAnimations()
            is IntroFragmentTwo -> if (currentPosition == 1) (currentFragment as IntroFragmentTwo).startIntroAnimations()
            is IntroductionFragment3 -> if (currentPosition == 2) (currentFragment as IntroductionFragment3).startIntroAnimations()
            is IntroductionFragment4 -> if (currentPosition == 3) (currentFragment as IntroductionFragment4).startIntroAnimations()
        }

        // The last page shows the continue button instead of the next button
        if (currentFragment is IntroductionFragment4) {
            binding.btnNext.visibility = View.GONE
            binding.btnContinue.visibility = View.VISIBLE
        } else {
            binding.btnNext.visibility = View.VISIBLE
            binding.btnContinue.visibility = View.GONE
        }
    }

    /**
     * getItem returns the instance stored in the list rather than creating a new one, and the !!
     * turns a null entry into an exception.
     */
    private class IntroPagerAdapter(
        private val fragments: List<Fragment?>,
        fm: FragmentManager?
    ) : FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]!!
    }
}
