package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.files.FileHandler;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratesMenu extends Menu {
  
  int page;
  
  public CratesMenu(MonthlyCrate plugin, Player player, Menu back) {
    this(plugin, player, back, 1);
  }
  
  public CratesMenu(MonthlyCrate plugin, Player player, Menu back, int page) {
    super(plugin, player, back, strings[13] + page);
    this.page = page;
  }
  
  public CratesMenu(MonthlyCrate plugin, Player player, Menu back, String title, Crate crate) { super(plugin, player, back, title); }
  
  @Override
  public void populateInventory() {
    ArrayList<String> listCrates = new ArrayList<>();
    int c = Menu.getState();
    Iterator iterator = MonthlyCrate.getInstance().getCrates().iterator();
    while (true) {
      if (iterator.hasNext()) {
        Crate crate = (Crate) iterator.next();
        try {
          listCrates.add(crate.getName());
          if (c == 0)
            break;
          if (c != 0) {
            continue;
          }
        } catch (RuntimeException e) {
          throw rethrow(e);
        }
      }
      Collections.sort(listCrates);
      break;
    }
    // crates left to show from this page on
    int crates = (listCrates.size() - (this.page - 1) * 30);
    InventoryBuilder inventory = new InventoryBuilder(player, calculateSize(4, listCrates.size(), this.page), title, 18);
    ItemStack creation = (new ItemBuilder(XMaterial.PLAYER_HEAD)).setName(strings[9]).setLore(new String[] { strings[16] }).addLore("").addLore(strings[24]).build();
    SkullProfile spcreation = new SkullProfile(strings[12]);
    spcreation.applyToItem(creation);
    inventory.setItem(0, creation);
    inventory.setItem(8, (new ItemBuilder(XMaterial.PAPER)).setName(strings[19])
        .setLore(new String[] { strings[7] }).addLore(strings[4]).addLore(strings[6]));
    ItemBuilder next = new ItemBuilder(XMaterial.ARROW);
    next.setName(strings[18]);
    next.addLore("").addWrappedLore(strings[22], 30, strings[14]);
    ItemBuilder previous = new ItemBuilder(XMaterial.ARROW);
    previous.setName(strings[1]);
    previous.addLore("").addWrappedLore(strings[22], 30, strings[0]);
    
    int check;
    int limit;
    if (c == 0) {
      check = this.page;
      limit = 1;
    } else {
      if (this.page != 1)
        inventory.setItem(9, previous);
      check = crates;
      limit = 30;
    }
    if (check > limit)
      inventory.setItem(18, next);

    int skip = (this.page - 1) * 30;
    int skipped = 0;
    int i = 2;
    for (String crateName : listCrates) {
      if (c == 0)
        return;
      // skip the two border columns
      if (i % 9 == 7)
        i += 4;
      if (i > 54)
        break;
      if (skipped < skip) {
        skipped++;
      } else {
        inventory.setItem(i, new ItemBuilder(XMaterial.CHEST).setName(strings[27] + crateName));
        i++;
      }
    }
    this.inventoryBuilder = inventory;
    
    getInventoryBuilder().getInventory();
    openInventory();
  }
  
  @Override
  public void handleSlotClick(int slot) {
    int c1 = Menu.getState();
    int d;
    if (c1 != 0) {
      d = slot;
      if (d == 0) {
        openParentMenu();
        return;
      }
    }
    d = slot;
    int target = 8;
    if (c1 != 0) {
      if (d == target) {
        new InputMenu(
            getPlugin(), 
            getPlayer(), strings[25], 
            strings[8], 
            strings[21], 
            String.class, this, true);
        return;
      }
      target = 9;
      if (d == target && this.page != 1) {
        (new CratesMenu(getPlugin(), getPlayer(), getPreviousMenu(), this.page - 1)).open();
        return;
      }
      target = 18;
    }
    CratesMenu cr = null;
    boolean openNext;
    if (d != target) {
      openNext = false;
    } else {
      cr = new CratesMenu(getPlugin(), getPlayer(), getPreviousMenu(), this.page + 1);
      openNext = true;
    } 
    while (true) {
      if (openNext) {
        cr.open();
        if (c1 == 0) {
          openNext = false;
          continue;
        }
        break;
      }
      cr = this;
      if (c1 != 0) {
        if (cr.getInventoryBuilder().getInventory().getItem(slot) == null || 
          !XMaterial.CHEST.isSimilar(getInventoryBuilder().getInventory().getItem(slot)))
          break; 
        String nameOfCrate = Common.stripColors(
            getInventoryBuilder().getInventory().getItem(slot).getItemMeta().getDisplayName());
        (new CratesEditMenu(getPlugin(), getPlayer(), this, 
            MonthlyCrate.getInstance().getCrate(nameOfCrate))).open();
        break;
      }
      openNext = true;
    }
  }
  
  @Override
  public boolean handleInput(String input, String m) {
    int C1 = Menu.getInputState();
    boolean equals = input.equalsIgnoreCase(strings[25]);
    if (C1 != 0)
      return equals;
    if (equals) {
      equals = MonthlyCrate.crateExists(m);
      if (equals) {
        Common.sendFormattedMessage(getPlayer(), strings[2]);
      } else {
        if (!m.contains(" ")) {
          FileHandler file = new FileHandler(this.plugin, new StringBuilder(String.valueOf(m))
              .append(strings[17]).toString(), strings[11], true, true, true);
          file.setup();
          SimpleConfig config = new SimpleConfig(String.valueOf(strings[15]) + file.getFileName(), false, false);
          Crate c1 = new Crate(m, config, getPlugin(), true);
          c1.setDisplayName(strings[10]);
          c1.setSlot(8);
          ItemBuilder item = new ItemBuilder(XMaterial.ENDER_CHEST);
          item.setName(m);
          NBTItem nbti = new NBTItem(item.build());
          nbti.setString(strings[28], strings[26]);
          nbti.setString(strings[23], m);
          item.setItemStack(nbti.getItem());
          c1.setDisplayItem(item);
          c1.save();
          Common.sendFormattedMessage(getPlayer(), String.valueOf(strings[3]) + m);

          MonthlyCrate.getInstance().addCrate(c1);
          this.plugin.refreshCrates();
          Object object = this.player;
          if (object instanceof Player) {
            object = getPlugin().getMessages().get(strings[20]);
            if (object != null) {
              object = this.getPlugin().getMessages().get(strings[20]);
              String message = (String) object;
              if (!message.equals("")) {
                Common.sendFormattedMessage(this.player, (String) getPlugin().getMessages().get(strings[20]));
              }
            }
          }
        } else {
          Common.sendFormattedMessage(getPlayer(), strings[5]);
        }
        (new CratesMenu(getPlugin(), getPlayer(), getPreviousMenu())).open();
      }
    }
    return false;
  }
  
  private static RuntimeException rethrow(RuntimeException e) {
    return e;
  }
  
  private static final String[] strings;

  // Decodes the string table.
  static {
    String[] table = new String[29];
    int index = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '+';
    int offset = -1;
    outer: while (true) {
      int key = 63;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        String decoded = decode(key, prepareChars(chunk));
        switch (pass) {
          case 0:
            table[index++] = decoded;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              break;
            }
            strings = table;
            break outer;
          default:
            table[index++] = decoded;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              continue outer;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0002';
            offset = -1;
            break;
        }
        key = 11;
        offset++;
        chunk = data.substring(offset, offset + chunkLength);
        pass = 0;
      }
    }
  }
  
  private static char[] prepareChars(String s) {
    char[] arr = s.toCharArray();
    if (arr.length < 2)
      arr[0] = (char)(arr[0] ^ 60); 
    return arr;
  }
  
  private static String decode(int c, char[] n) {
    for (int i = n.length, a = 0; i > a; a++)
      n[a] = 
        (char)(n[a] ^ 
        c ^ (
        a % 7 != 0 ? (a % 7 != 1 ? (a % 7 != 2 ? (a % 7 != 3 ? (a % 7 != 4 ? (a % 7 != 5) ? 60 : 30 : 87) : 83) : 85) : 122) : 19)); 
    return (new String(n)).intern();
  }
}
