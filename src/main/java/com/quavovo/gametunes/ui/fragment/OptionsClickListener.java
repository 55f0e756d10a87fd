/*
 * Handles taps on the options in a favourite item's bottom sheet. The tapped view's id selects the
 * action: toggle the current sound as a favourite, flag its dialogue, or set the item as the
 * default ringtone, notification or alarm sound. Favourite and flag act on the static
 * FavouriteFragment.currentSound. The three sound settings act on the item passed at construction.
 * Each sound setting calls checkWriteSettings before setting the sound.
 */
package com.quavovo.gametunes.ui.fragment;

import android.media.RingtoneManager;
import android.view.View;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model.ImageUrls;
import com.quavovo.gametunes.model2.FavouriteRealm;

class OptionsClickListener implements View.OnClickListener {
    final FavouriteFragment fragment;
    final FavouriteRealm item;
    final BottomSheetFragment bottomSheet;

    OptionsClickListener(FavouriteFragment fragment, FavouriteRealm item, BottomSheetFragment bottomSheet) {
        this.fragment = fragment;
        this.item = item;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_favourite:
                fragment.dataHelper.toggleFavourite(FavouriteFragment.currentSound);
                break;
            case R.id.set_flag:
                ImageUrls.flagSong(FavouriteFragment.currentSound.getDialogue());
                break;
            case R.id.set_ringtone:
                fragment.checkWriteSettings();
                fragment.utils.setAsDefaultSound(item, RingtoneManager.TYPE_RINGTONE);
                break;
            case R.id.set_message:
                fragment.checkWriteSettings();
                fragment.utils.setAsDefaultSound(item, RingtoneManager.TYPE_NOTIFICATION);
                break;
            case R.id.set_alarm:
                fragment.checkWriteSettings();
                fragment.utils.setAsDefaultSound(item, RingtoneManager.TYPE_ALARM);
                break;
        }
        // This runs for every id, including ids that match no case, so any tap closes the sheet.
        bottomSheet.dismiss();
    }

}
