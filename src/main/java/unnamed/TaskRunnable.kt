package unnamed

import android.app.ProgressDialog
import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import android.os.Trace
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.crash.DbCallback
import com.a2t.a2tlib.tools.DoneCallback
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.api.APIBodies
import com.pelrolor.ixdato.api.model.User
import com.pelrolor.ixdato.recipesdb.RecipeDatabase
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase
import com.pelrolor.ixdato.userdb.UserDatabase
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.installations.FirebaseInstallations
import app.device.ui.ConnectingFragment
import installations.IInstallationsApi
import app.recipes.PurchaseErrorListener
import app.db.schema.UserDao
import app.db.schema.UserQuery
import app.base.UserSession
import tasks.DeviceTaskFactory
import app.ixdato.ui.ErrorMessageFragment
import app.ixdato.ui.PotassiumResultFragment

// Runs one of several deferred actions on target, selected by taskId.
class TaskRunnable(val target: Any?, val taskId: Int) : Runnable {
    override fun run() {
        // target is cast without checks; a target that does not match the branch throws
        // ClassCastException.
        when (taskId) {
            0 -> {
                val bleManager = target as BleManager
                // An empty queue stops the drain and nulls the handler, so the next queued write
                // schedules a fresh one.
                if (bleManager.pendingWrites.isEmpty()) {
                    bleManager.cancelWriteQueue()
                    return
                }
                // Writes leave in the order they were queued.
                val write = bleManager.pendingWrites.removeAt(0)
                // immediate is true so the write goes straight to GATT instead of being appended
                // back to pendingWrites. The characteristic is looked up again by UUID, so after a
                // disconnect the write is dropped with a log.
                bleManager.writeCharacteristic(write.characteristic.getUuid(), write.data, true)
                // After the last write the handler is cleared rather than left posted.
                if (bleManager.pendingWrites.isEmpty()) {
                    bleManager.cancelWriteQueue()
                } else {
                    // Reschedules this same branch. The default 0.3 s gives a 300 ms delay.
                    // Storing the new handler lets cancelWriteQueue remove the post, and stops
                    // writeCharacteristic from starting a second drain.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        TaskRunnable(bleManager, 0),
                        (bleManager.writeDelaySeconds * 1000.0f).toLong()
                    )
                    bleManager.handler = handler
                }
            }

            // Posted 1000 ms after the connection callback.
            1 -> {
                (target as BluetoothGatt).discoverServices()
            }

            2 -> {
                val holder = target as B2.a_2
                val queue = holder.d as F2.j_2
                val task = E2.i_2(holder, 3)
                queue.z(task)
            }

            3 -> {
                (target as IInstallationsApi).refresh()
            }

            4 -> {
                (target as IInstanceIdProvider).processQueue()
            }

            5 -> {
                (target as ErrorMessageFragment).getActivity()?.getOnBackPressedDispatcher()?.c()
            }

            6 -> {
                (target as PotassiumResultFragment).getActivity()?.getOnBackPressedDispatcher()?.c()
            }

            7 -> {
                (target as CarouselLayoutManager).H0()
            }

            8 -> {
                val listener = target as PurchaseErrorListener
                listener.owner.handleError(listener)
            }

            9 -> {
                val subscriptionData = target as APIBodies.SubscriptionData
                val userDao = UserDatabase.getInstance(IxdatoApplication.context).userDao() as UserDao
                com.bumptech.glide.e_2.M(
                    userDao.database,
                    false,
                    true,
                    DbCallback(2, userDao, subscriptionData)
                )
            }

            10 -> {
                val provider = (target as ConnectingFragment).provider
                // A null provider skips the write.
                provider?.write(byteArrayOf(-118, 2, 0, 1, 0))
            }

            11 -> {
                com.bumptech.glide.e_2.M(
                    (target as UserDao).database,
                    false,
                    true,
                    DeviceTaskFactory(2)
                )
            }

            12 -> {
                val session = target as UserSession
                val userId = UserSession.getUserId()
                val query = UserQuery(userId, 0)
                val roomDatabase = (UserDatabase.getInstance(IxdatoApplication.context).userDao() as UserDao).database
                // A null result leaves session.user unchanged.
                val user = com.bumptech.glide.e_2.M(roomDatabase, true, false, query) as User?
                if (user != null) {
                    session.user = user
                }
            }

            13 -> {
                (target as ShopListDatabase).b()
            }

            14 -> {
                (target as RecipeDatabase).b()
            }

            15 -> {
                (target as UserDatabase).b()
            }

            16 -> {
                val lifecycleOwner = target as ProcessLifecycleOwner
                val registry = lifecycleOwner.f
                // ON_PAUSE is dispatched only when b is 0, and it sets c. ON_STOP also needs c, so
                // here it never fires unless c is already set.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycleOwner.d = true
                }
            }

            17 -> {
                val executor = target as b.l_2
                val pending = executor.b
                // The pending runnable runs at most once; if it throws, b stays set.
                if (pending != null) {
                    pending.run()
                    executor.b = null
                }
            }

            18 -> {
                b.q_2.a(target as b.q_2)
            }

            19 -> {
                (target as com.google.android.material.timepicker.e_2).m()
            }

            20 -> {
                (target as ListenerRegistration).remove()
            }

            21 -> {
                TransactionRunner.b(target as TransactionRunner)
            }

            22 -> {
                FirebaseInstallations.d(target as FirebaseInstallations)
            }

            23 -> {
                val loader = target as d0.r_2
                // Nothing is loaded when o is null; the check is made under lock d.
                synchronized(loader.d) {
                    if (loader.o == null) {
                        return
                    }
                }
                try {
                    val fontInfo: I.h = loader.c()
                    val resultCode = fontInfo.e
                    if (resultCode == 2) {
                        synchronized(loader.d) {
                        }
                    }
                    // Any nonzero code aborts, and the catch below reports it through K. For
                    // example, code 1 gives "fetchFonts result is not OK. (1)".
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    // Every beginSection is paired with an endSection in a finally block, so the
                    // trace stack stays balanced when building throws.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val face = D.k_2.a.l(loader.a, arrayOf(fontInfo), 0)
                        val byteBuffer = a.a_2.D(loader.a, fontInfo.a)
                        if (byteBuffer == null || face == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            B2.a_2(face, a.a_2.F(byteBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // o is read again under the lock, so a null o at this point skips the success
                    // callback.
                    synchronized(loader.d) {
                        loader.o?.L(metadataRepo)
                    }
                    // b() runs on both the success and the failure path.
                    loader.b()
                } catch (th: Throwable) {
                    synchronized(loader.d) {
                        loader.o?.K(th)
                    }
                    loader.b()
                }
            }

            24 -> {
                (target as DoneCallback).done()
            }

            25 -> {
                val settleRunnable = target as Q2.e_2
                // c is cleared before either return below.
                settleRunnable.c = false
                val behavior = settleRunnable.e as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // With no helper or when f() is false, r(b) is applied only when h is 2. Otherwise
                // a(b) is called again.
                if (dragHelper == null || !dragHelper.f()) {
                    if (behavior.h == 2) {
                        behavior.r(settleRunnable.b)
                    }
                    return
                }
                settleRunnable.a(settleRunnable.b)
            }

            26 -> {
                (target as l3.c_2).s(true)
            }

            27 -> {
                val exposedDropdownMenuPopupItem = target as l3.h
                // The showing state is read once so that s and m get the same value.
                val popupShowing = exposedDropdownMenuPopupItem.h.isPopupShowing
                exposedDropdownMenuPopupItem.s(popupShowing)
                exposedDropdownMenuPopupItem.m = popupShowing
            }

            28 -> {
                (target as TextInputLayout).d.requestLayout()
            }

            else -> {
                (target as ProgressDialog?)?.takeUnless { it.isShowing() }?.show()
            }
        }
    }
}
