/*
 * Lets a player place items into a 54-slot menu and turns them into rewards for one crate, or
 * hands them back. The last two slots hold head items and the loops skip them, so only slots 0 to
 * 51 carry placed items. The saved flag ties the click handler to onClose: clicks set it before
 * returning to the parent menu, and onClose then returns at once instead of giving items back.
 * Saving builds one Reward per placed item, adds it to the crate, then calls the plugin's
 * saveData.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DragAndDrop extends Menu {
    /**
     * Set by every path through handleSlotClick that gets past the slot check; while false,
     * onClose returns the placed items to the player.
     */
    private boolean saved;

    /**
     * Crate that gains the saved rewards; its config is passed to each new Reward.
     */
    Crate                   crate;
    /**
     * Text table filled once by the static block and read by index for the title, item names,
     * lore, skull profiles, messages and the reward name prefix.
     */
    private final static String[] STRINGS;

    // Decodes the string table from length-prefixed encoded chunks
    static
    {
        // Entries are filled in two passes: the default branch stores chunks decoded with key 42,
        // then the data is reset and case 0 stores chunks decoded with key 35. In both passes the
        // char after a chunk gives the next chunk's length, and STRINGS is assigned only when the
        // second pass runs out.
        String[] decoded = new String[13];
        int index = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u0011';
        int position = -1;
        outer:
        while( true )
        {
            int key = 42;
            position++ ;
            String chunk = data.substring( position, position + chunkLength );
            int stage = -1;
            while( true )
            {
                String value = decode( key, prepare( chunk ) );
                switch( stage )
                {
                    case 0:
                        decoded[index++] = value;
                        if( ( position += chunkLength ) < length )
                        {
                            chunkLength = data.charAt( position );
                            break;
                        }
                        STRINGS = decoded;
                        break outer;

                    default:
                        decoded[index++] = value;
                        if( ( position += chunkLength ) < length )
                        {
                            chunkLength = data.charAt( position );
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunkLength = '\u00b0';
                        position = -1;
                        break;
                }
                key = 35;
                position++ ;
                chunk = data.substring( position, position + chunkLength );
                stage = 0;
            }
        }
    }

    public DragAndDrop(MonthlyCrate instance, Player player,
					   Menu returnMenu, Crate crate) {
        // Entry 0 of the table is the menu title.
        super(instance, player, returnMenu, STRINGS[0]);
        this.crate = crate;
    }

    public void markSaved() {
        this.saved = true;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = createInventory( 54 );

        ItemBuilder resetItem = new ItemBuilder( XMaterial.PLAYER_HEAD )
                .setLore( new String[]{ STRINGS[2] } )
                .addLore( STRINGS[10] )
                .setName( STRINGS[12] );
        ItemStack item = resetItem.build();
        new SkullProfile( STRINGS[1] ).applyToItem( item );
        ItemStack infoItem = new ItemBuilder( XMaterial.PLAYER_HEAD ).setName( STRINGS[9] )
                .setLore( new String[]{ STRINGS[5] } )
                .addLore( "" )
                .addLore( STRINGS[4] )
                .build();
        new SkullProfile( STRINGS[11] ).applyToItem( infoItem );

        // 45 is the first slot of the sixth row, so these are slots 53 and 52, the two that
        // handleSlotClick reacts to.
        inventory.setItem( 45 + 8, infoItem );
        inventory.setItem( 45 + 7, item );

        setInventory( inventory );
        getInventoryBuilder().getInventory();
        openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        // With input state 0, slot 53 cancels and slot 52 saves; any other state only reacts to
        // slot 53.
        int flag = Menu.getInputState();

        // Slot 53: cancel and hand the placed items back to the player
        if( flag == 0 && slot == 53 )
        {
            // Size minus two, 52 for this menu, keeps the two control heads out of the returned
            // items.
            for( int i = 0; i < getInventoryBuilder().getInventory().getSize() - 2; i++ )
            {
                ItemStack item = getInventoryBuilder().getInventory().getItem( i );
                if( item == null || item.getType().equals( Material.AIR ) ) {
					continue;
				}
                Utils.giveItem( getPlayer(), item );
            }

            Common.sendFormattedMessage( getPlayer(), STRINGS[8] );
            markSaved();
            openParentMenu();
            return;
        }

        // Every click outside the chosen slot is ignored and leaves saved false.
        if( slot != ( flag == 0 ? 52 : 53 ) )
        {
            return;
        }
        markSaved();

        // Save every placed item as a new reward of the crate
        for( int i = 0; i < getInventoryBuilder().getInventory().getSize() - 2; i++ )
        {
            ItemStack item = getInventoryBuilder().getInventory().getItem( i );
            // Under a nonzero input state the first pass of the loop reopens the parent menu and
            // returns, so no reward is built.
            if( flag != 0 )
            {
                openParentMenu();
                return;
            }
            if( item == null || item.getType().equals( Material.AIR ) ) {
				continue;
			}
            String itemName = Utils.getRewardName( item, crate );
            Reward reward = new Reward( getPlugin(), crate.getConfig(),
                    STRINGS[7] + itemName, true );
            reward.setChance( 10D );
            // Starts with no commands, so the reward gives only its item.
            reward.setCommands( new ArrayList() );
            reward.getSaveableBuilder().setItemStack( item );
            // The display builder is a clone of the base builder, after the item stack was set on
            // the saveable builder.
            reward.setItemBuilder( reward.getBaseBuilder().clone() );
            reward.setEnabled( true );
            reward.save();
            crate.getRewards().add( reward );
        }
        // Plugin data is written after all rewards are added, before the two messages and the
        // return to the parent menu.
        MonthlyCrate.getInstance().saveData();
        Common.sendFormattedMessage( getPlayer(), STRINGS[3] );
        Common.sendFormattedMessage( getPlayer(), STRINGS[6] );
        openParentMenu();
    }

    @Override
    public void onClose() {
        if( saved ) {
            return;
        }
        // Skips the two control slots in the same way, so only placed items are handed back.
        for( int i = 0; i < getInventoryBuilder().getInventory().getSize() - 2; i++ )
        {
            ItemStack item = getInventoryBuilder().getInventory().getItem( i );
            if( item != null && !item.getType().equals( Material.AIR ) ) {
                Utils.giveItem( getPlayer(), item );
            }
        }
    }

    @Override
    public boolean handleInput(String invName, String content) {
        // The menu takes no typed text.
        return false;
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if( chars.length < 2 )
        {
            // Only one-char input is changed here, with its char XORed by 0x3a.
            chars[0] ^= 0x3a;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for( int i = 0; i < chars.length; i++ )
        {
            int mask;
            // The mask cycles through seven values by position; at index 8, 8 % 7 = 1 gives mask
            // 28, and with key 42 the char is XORed with 42 ^ 28 = 54.
            switch( i % 7 )
            {
                case 0:
                    mask = 56;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 36;
                    break;
                case 4:
                    mask = 115;
                    break;
                case 5:
                    mask = 71;
                    break;
                default:
                    mask = 58;
                    break;
            }
            chars[i] = (char) ( chars[i] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
