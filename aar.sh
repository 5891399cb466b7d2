# Puts the AARs' classes into target/classes and makes R and target/res.apk with Debian's aapt.
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes
for a in dependency/*.aar; do
  d=aar/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    find $d/res -name '*.xml' | xargs sed -i 's/<id name=/<item type="id" name=/'
    res="$res -S $d/res"
    pkg="$pkg:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res --extra-packages ${pkg#:} -J gen -F res.apk
javac -nowarn -d classes $(find gen -name R.java)
