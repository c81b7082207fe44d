package com.ralvitia.moviepad.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.ralvitia.moviepad.app.MyApplication
import com.ralvitia.moviepad.di.component.ActivityInjector
import com.ralvitia.moviepad.di.component.DependencyComponent
import kotlinx.coroutines.CoroutineScope

/**
 * A screen whose content is the view binding [createViewBinding] makes; [V] is the view its
 * presenter reports to. Its dependencies reach [injectComponent] before the subclass goes on.
 */
abstract class BindingActivity<V, B : ViewBinding> : AppCompatActivity(), CoroutineScope {

    lateinit var viewBinding: B

    abstract fun createViewBinding(): B

    open fun injectComponent(component: DependencyComponent?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = createViewBinding()
        setContentView(viewBinding.root)
        injectComponent(ActivityInjector((application as MyApplication).applicationComponent))
    }
}

/** The binding screen of a view-less presenter. */
typealias SimpleBindingActivity<B> = BindingActivity<Unit, B>
