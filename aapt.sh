set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=(-S src/main/res)
pk=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  case $(basename $d) in support-*|*-28.0.0) continue;; esac
  if [ -d $d/res ]; then res+=(-S $d/res); pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
for a in $T/aar-test/*.aar; do [ -f $T/aar/$(basename $a) ] && continue; unzip -p $a classes.jar > $T/t.jar && unzip -qo $T/t.jar -d $T/test-classes; done
aapt package -f -m -A src/main/assets --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${pk#:}:com.zenletec.wd.common:com.zenletec.wd.main:com.zenletec.wd.home:com.zenletec.wd.collect:com.zenletec.wd.text:com.zenletec.wd.voice:com.zenletec.wd.img:com.zenletec.wd.me:com.zenletec.wd.recharge:com.umeng.umzid"
